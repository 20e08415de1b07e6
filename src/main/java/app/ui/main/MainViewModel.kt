package app.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import app.ui.callbacks.AccessManager
import com.garreno.app.api.ConfigRepository
import com.garreno.app.api.Resource
import com.garreno.app.repository.LessonRepository
import com.garreno.app.repository.AuthRepository
import com.garreno.app.repository.ContentRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.garreno.persistence.model.AppDisabledInfo
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.PostsViewRequest
import com.garreno.persistence.model.User

/** State shared by the main activity and its screens: the pending download, toggles and session events. */
class MainViewModel(
    val contentRepository: ContentRepository,
    val authRepository: AuthRepository,
    val repository: LessonRepository,
    val session: AccessManager
) : ViewModel(), KoinComponent {
    val configRepository: ConfigRepository by inject()

    /** The lesson whose download waits for a permission answer. */
    var lesson: Lesson? = null
    var isUpdateListenerRegistered = false
    /** The same flag, under the name MainActivityCallbacks reads it by. */
    var flag: Boolean
        get() = isUpdateListenerRegistered
        set(value) { isUpdateListenerRegistered = value }

    val questionEvent = MutableLiveData<Boolean>()
    val visibility = MutableLiveData<Boolean>()
    val logoutSuccess = MutableLiveData<Boolean>()
    /** Whether the configs switch the app off, and their message (MainActivityCallbacks kind 3). */
    val platform: LiveData<AppDisabledInfo> = session.configsLiveData.map { AppDisabledInfo(it?.app_disabled == true, it?.disabled_msg) }
    val toggle = MutableLiveData<Boolean>()
    val viewedPosts = MutableLiveData<PostsViewRequest>()
    /** The server's answer to the viewed posts sent (PostsViewHandler kind 0). */
    val postsViewed = viewedPosts.switchMap { PostsViewHandler(this, 0)(it) as LiveData<Resource<Unit>> }
    val mainViewModelState = MainViewModelState(this)
    val points = MutableLiveData<Int>()
    val userEvents = MutableLiveData<User?>()

    /** The session, under the name the shell reads it by. */
    val userRepository: AccessManager get() = session

    /** Posted once a purchase made outside the app is logged at login. */
    val purchaseEvent = MutableLiveData<Boolean>()

    /** The lesson whose download waits for a permission answer, as the download prompt reads it. */
    val currentLesson: Lesson? get() = lesson
}

/** The viewed-posts sync as PostsViewHandler (kinds 1-3) reads it: the posts waiting, whether a send is under way, whether a signed-in user lets it run. */
class MainViewModelState(private val viewModel: MainViewModel) {
    fun getCount(): Int = viewModel.viewedPosts.value?.posts?.size ?: 0

    fun isFlagged(): Boolean = viewModel.viewedPosts.value != null

    fun isEnabled(): Boolean = viewModel.session.isLoggedIn()
}
