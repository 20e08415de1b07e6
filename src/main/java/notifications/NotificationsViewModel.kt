package notifications

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garreno.app.api.Resource
import com.garreno.app.repository.AuthRepository
import com.garreno.app.repository.ContentRepository
import com.garreno.app.repository.fetch
import com.garreno.persistence.model.Notification
import com.garreno.persistence.model.Post
import communitylist.PostEvent
import kotlinx.coroutines.launch

/** Loads the notification inbox once and tells the screen which of its states to show. */
class NotificationsViewModel(
    private val authRepository: AuthRepository,
    private val contentRepository: ContentRepository
) : ViewModel() {

    val showEmpty = MutableLiveData<Boolean>()
    val showList = MutableLiveData<Boolean>()
    val showError = MutableLiveData<Boolean>()
    val isChecked = MutableLiveData<Boolean>()
    /** The rows of the last answer, shown when [showList] fires. */
    var notifications: List<Notification> = emptyList()

    init {
        viewModelScope.launch {
            val result = fetch { contentRepository.api.getNotifications() }
            notifications = result.data.orEmpty()
            showError.value = result.status == Resource.Status.ERROR
            showList.value = notifications.isNotEmpty()
            showEmpty.value = result.status == Resource.Status.SUCCESS && notifications.isEmpty()
        }
    }

    /** The id of a live or timeline item tapped in the inbox. */
    val openItemEvent = PostEvent<Int>()

    /** The post a tapped live or timeline row names, or null when it can't be loaded. */
    suspend fun item(id: Int): Post? = fetch { contentRepository.api.getPost(id) }.data
}
