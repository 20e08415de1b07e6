package live

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.garreno.app.api.Resource
import com.garreno.app.repository.ContentRepository
import com.garreno.persistence.model.CommentsPollingData
import com.garreno.persistence.model.Post
import com.garreno.persistence.model.PostComment
import com.garreno.persistence.model.PostsViewRequest
import com.garreno.persistence.model.SendLiveCommentRequest
import kotlinx.coroutines.delay

/** How often the live screen asks for its comments again, in ms. */
private const val POLL_MS = 5000L

/**
 * The live screen's state: its post (loaded by postId), the view it reports once (viewPostId), its comments (asked
 * for again and again) and the comments it sends. The server has no chat on/off endpoints, so commentsReload and
 * the chat requests hold only what is set on them.
 */
class LiveViewModel(private val contentRepository: ContentRepository) : ViewModel() {

    val postId = MutableLiveData<Int>()

    val postDetail: LiveData<Resource<Post>> = postId.switchMap { contentRepository.fetchPost(it) }

    val viewPostId = MutableLiveData<Int>()

    val postViewed: LiveData<Resource<Unit>> =
        viewPostId.switchMap { contentRepository.postViews(PostsViewRequest(arrayListOf(it))) }

    private val commentToSend = MutableLiveData<PostComment>()

    val commentSent: LiveData<Resource<PostComment>> = commentToSend.switchMap { contentRepository.sendComment(it) }

    val commentDeleted = MutableLiveData<Resource<PostComment>>()
    val commentReported = MutableLiveData<Resource<PostComment>>()

    /** The shown post's comments, asked for every POLL_MS while the screen shows them. */
    val commentsPolling: LiveData<Resource<CommentsPollingData>> = postId.switchMap { id ->
        liveData {
            while (true) {
                val page = contentRepository.pollComments(id)
                emit(Resource(page.status, page.data?.let { CommentsPollingData(comments = ArrayList(it)) }, page.msg, page.error))
                delay(POLL_MS)
            }
        }
    }
    val commentsReload = MutableLiveData<Resource<CommentsPollingData>>()

    val chatOnRequest = MutableLiveData<Resource<Unit>>()
    val chatOffRequest = MutableLiveData<Resource<Unit>>()

    /** Sends [text] as a comment on the shown post. */
    fun sendComment(text: String) {
        commentToSend.value = PostComment(post_id = postId.value, comment = text)
    }

    /** Chat on/off has no endpoint to ask; nothing is sent. */
    fun toggleChat() {}

    /** Sends the request's comment on its post (the server has no live polling, so its URL is not used). */
    fun sendCommentRequest(request: SendLiveCommentRequest) {
        commentToSend.value = request.postComment
    }
}
