package changepassword

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.garreno.app.api.Resource
import com.garreno.app.repository.AuthRepository
import com.garreno.persistence.model.User

/** Sends the new password; isLoading is true while the request runs and false once it has ended. */
class ChangePasswordViewModel(private val repository: AuthRepository) : ViewModel() {

    val isLoading = MutableLiveData<Boolean>()

    /** Sends [user] (its password2 is the new password). */
    fun updatePassword(user: User) {
        isLoading.value = true
        val result = repository.updatePassword(user)
        result.observeForever(object : Observer<Resource<User>> {
            override fun onChanged(value: Resource<User>) {
                if (value.status == Resource.Status.LOADING) return
                result.removeObserver(this)
                isLoading.value = false
            }
        })
    }
}
