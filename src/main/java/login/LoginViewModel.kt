package login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.switchMap
import com.garreno.app.api.Resource
import com.garreno.app.repository.AuthRepository
import com.garreno.persistence.model.LoginRequest
import com.garreno.persistence.model.User

/** The outcome of one login attempt: the user, or the failure. */
data class LoginResult(val data: User?, val ex: Exception?)

class LoginViewModel(val repository: AuthRepository) : ViewModel() {

    private val request = MutableLiveData<LoginRequest>()

    /** Each attempt as the repository answers it: loading, the user, or the error. */
    val loginResponse: LiveData<Resource<User>> = request.switchMap { repository.login(it) }

    /** Each attempt's result; nothing while the request is in flight. */
    val loginResult: LiveData<LoginResult> = MediatorLiveData<LoginResult>().apply {
        addSource(loginResponse) {
            if (it.status != Resource.Status.LOADING) {
                value = LoginResult(it.data, if (it.status == Resource.Status.ERROR) Exception(it.msg) else null)
            }
        }
    }

    val navigationEvent = MutableLiveData<Unit>()

    fun login(identifier: String, password: String) {
        request.value = LoginRequest(identifier, password)
    }
}
