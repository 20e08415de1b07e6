package purchases

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.garreno.app.api.Api
import com.garreno.app.repository.fetch
import com.garreno.persistence.model.Product

/** The products the user bought, loaded again each time the screen sets isVisible to true. */
class PurchasesViewModel(private val api: Api) : ViewModel() {

    val isVisible = MutableLiveData<Boolean>()

    val purchases: LiveData<List<Product>> = isVisible.switchMap { visible ->
        liveData {
            if (visible) emit(fetch { api.getPurchases() }.data.orEmpty())
        }
    }
}
