// Stand-in: a view model provider over a store, a factory and default creation extras (lifecycle's
// ViewModelProvider).
package viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelProviderImpl(val store: ViewModelStore, val factory: ViewModelProvider.Factory?, val defaultCreationExtras: CreationExtras) {
    val provider: ViewModelProvider get() = ViewModelProvider.create(store, factory ?: ViewModelProvider.NewInstanceFactory(), defaultCreationExtras)
}
