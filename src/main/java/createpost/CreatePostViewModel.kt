package createpost

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.garreno.app.api.Resource
import com.garreno.app.repository.ContentRepository
import com.garreno.app.repository.FileUploadRepository
import com.garreno.persistence.model.CreatePostRequest
import com.garreno.persistence.model.Post

/** Sends the post the screen posts to [request]; [result] carries the created post. */
class CreatePostViewModel(
    val repository: ContentRepository,
    val fileUploadRepository: FileUploadRepository,
    val savedStateHandle: SavedStateHandle
) : ViewModel() {
    val request = MutableLiveData<CreatePostRequest>()
    val result: LiveData<Resource<Post>> = request.switchMap { repository.createPost(it) }

    /** Whether every community tag may be chosen; when false only the tags users may use are offered. */
    var isSelectionEnabled = false

    /** The community tags, loaded once the form offers them. */
    val tags: LiveData<Resource<List<com.garreno.persistence.model.CommunityTag>>> by lazy { repository.getTags() }
}
