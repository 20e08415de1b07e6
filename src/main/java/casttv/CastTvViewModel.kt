package casttv

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.ui.callbacks.AuthSession
import com.garreno.app.api.Resource
import com.garreno.app.repository.AuthRepository
import com.garreno.persistence.model.RequestPlayOnTV
import com.garreno.persistence.model.TVConnectionResponse

/**
 * The TV code screen's state. A code typed with a lesson or post to play ([video]) asks that TV to play it
 * ([playOnTv]: the screen keeps the code as the session's cast key once the TV answers connected); with nothing to
 * play the code is kept as the cast key at once and handed to [castUrl].
 */
class CastTvViewModel(
    val repository: AuthRepository,
    private val session: AuthSession
) : ViewModel() {
    private val url = MutableLiveData<String>()
    val castUrl: LiveData<String> = url

    /** The lesson or post the screen was opened for, from its arguments. */
    var video: CastTVFragmentArgs? = null

    /** The code last typed. */
    var code: String? = null

    private val request = MutableLiveData<RequestPlayOnTV>()
    val playOnTv: LiveData<Resource<TVConnectionResponse>> = request.switchMap { repository.requestPlay(it) }

    fun validateCastUrl(input: String) {
        val value = input.trim()
        if (value.isEmpty()) return
        code = value
        // As the shell's play request: a lesson wins over a post.
        val lesson = video?.lesson
        val videoId = if (lesson != null) lesson.video_id else video?.post?.video_id
        val host = if (lesson != null) lesson.videoHost else video?.post?.video_host
        if (videoId == null || host == null) {
            session.saveCastKey(value)
            url.value = value
        } else {
            request.value = RequestPlayOnTV(value, videoId, lesson?.id?.toString(), lesson?.product_id.toString(), host)
        }
    }
}
