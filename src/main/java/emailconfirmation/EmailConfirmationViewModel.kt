package emailconfirmation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.garreno.app.api.Resource
import com.garreno.app.repository.AuthRepository
import com.garreno.persistence.model.User

/** Sends the e-mail confirmation again each time resendRequest is set; result carries the user. */
class EmailConfirmationViewModel(private val repository: AuthRepository) : ViewModel() {

    val resendRequest = MutableLiveData<Boolean>()

    val result: LiveData<Resource<User>> = resendRequest.switchMap { repository.resendEmailConfirmation() }
}
