package favorites

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.garreno.app.api.Api
import com.garreno.app.repository.fetch
import com.garreno.persistence.model.Lesson

/** The user's favorite lessons, loaded each time loadRequest is set to true. */
class FavoritesViewModel(private val api: Api) : ViewModel() {

    val loadRequest = MutableLiveData<Boolean>()
    val isLoading = MutableLiveData<Boolean>()

    val items: LiveData<List<Lesson>> = loadRequest.switchMap { load ->
        liveData {
            if (!load) return@liveData
            isLoading.value = true
            emit(fetch { api.getFavorites() }.data.orEmpty())
            isLoading.value = false
        }
    }

    fun refresh() {
        loadRequest.value = true
    }
}
