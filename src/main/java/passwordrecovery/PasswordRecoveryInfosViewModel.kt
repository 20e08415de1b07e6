package passwordrecovery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garreno.app.api.Resource
import com.garreno.app.repository.AuthRepository
import com.garreno.persistence.model.ResetPasswordRequest
import com.garreno.persistence.model.ResetPasswordResponse

/** Password recovery by e-mail and document: the request, and the messages the screen shows. */
class PasswordRecoveryInfosViewModel(private val repository: AuthRepository) : ViewModel() {

    val messageLiveData = MutableLiveData<String?>()

    fun resetPassword(email: String, docNumber: String): LiveData<Resource<ResetPasswordResponse>> =
        repository.resetPassword(ResetPasswordRequest(email, docNumber))
}
