/*
 * Exposes the user's subscriptions as LiveData driven by a Boolean trigger: each value set on the
 * trigger starts a new liveData block through switchMap, dropping the previous one.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.garreno.app.api.Api
import com.garreno.app.repository.fetch
import com.garreno.persistence.model.Subscription

/** The user's subscriptions, loaded again each time refreshSubscriptions is set to true. */
class SubscriptionViewModel(private val api: Api) : ViewModel() {

    val refreshSubscriptions = MutableLiveData<Boolean>()

    val subscriptionData: LiveData<List<Subscription>> = refreshSubscriptions.switchMap { refresh ->
        liveData {
            // false emits nothing, so observers keep the last list; null data becomes an empty
            // list.
            if (refresh) emit(fetch { api.getSubscriptions() }.data.orEmpty())
        }
    }
}
