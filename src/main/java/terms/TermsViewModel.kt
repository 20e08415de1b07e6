package terms

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garreno.app.repository.AuthRepository

/** The terms screen's state: the HTML it shows and its back/close events. */
class TermsViewModel(val repository: AuthRepository) : ViewModel() {
    val htmlText = MutableLiveData<String>()
    val back = MutableLiveData<Boolean>()
    val close = MutableLiveData<Boolean>()
}
