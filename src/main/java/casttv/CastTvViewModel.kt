package casttv

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.callbacks.AuthSession
import com.garreno.app.repository.AuthRepository

/**
 * Keeps the address of the TV to cast to: a valid address typed on the cast screen is stored in
 * the session as its cast key and handed to [castUrl].
 */
class CastTvViewModel(
    val repository: AuthRepository,
    private val session: AuthSession
) : ViewModel() {
    private val url = MutableLiveData<String>()
    val castUrl: LiveData<String> = url

    fun validateCastUrl(input: String) {
        val value = input.trim()
        if (value.isEmpty()) return
        session.saveCastKey(value)
        url.value = value
    }
}
