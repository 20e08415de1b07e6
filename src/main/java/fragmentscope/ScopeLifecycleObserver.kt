package fragmentscope

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.koin.core.scope.Scope

/** Closes [scope] when its owner is destroyed. */
class ScopeLifecycleObserver(private val scope: Scope) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        scope.close()
    }
}
