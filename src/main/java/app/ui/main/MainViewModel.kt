package app.ui.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.callbacks.AccessManager
import com.garreno.app.api.ConfigRepository
import com.garreno.app.repository.LessonRepository
import com.garreno.app.repository.AuthRepository
import com.garreno.app.repository.ContentRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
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

    val questionEvent = MutableLiveData<Boolean>()
    val visibility = MutableLiveData<Boolean>()
    val logoutSuccess = MutableLiveData<Boolean>()
    val platform = MutableLiveData<String>()
    val toggle = MutableLiveData<Boolean>()
    val viewedPosts = MutableLiveData<PostsViewRequest>()
    val points = MutableLiveData<Int>()
    val userEvents = MutableLiveData<User?>()

    /** The session, under the name the shell reads it by. */
    val userRepository: AccessManager get() = session

    /** Posted once a purchase made outside the app is logged at login. */
    val purchaseEvent = MutableLiveData<Boolean>()

    /** The lesson whose download waits for a permission answer, as the download prompt reads it. */
    val currentLesson: Lesson? get() = lesson
}
