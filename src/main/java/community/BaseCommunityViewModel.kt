package community

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.garreno.app.api.Resource
import com.garreno.app.repository.ContentRepository
import com.garreno.app.ui.stories.model.Stories
import com.garreno.persistence.model.CommunityRequest
import com.garreno.persistence.model.CommunityTag
import com.garreno.persistence.model.Post

/**
 * The community feeds' state: each CommunityRequest loads one page of posts (offset 0 starts the
 * list again, later offsets append to it), and the tags are loaded on demand.
 */
class BaseCommunityViewModel(
    private val repository: ContentRepository,
    savedState: SavedStateHandle
) : ViewModel() {

    /** The posts loaded so far, in feed order. */
    var posts: MutableList<Post> = mutableListOf()

    /** Set when the feed is reloaded from its start, until the screen has handled the new list. */
    var isFeedRefreshed = false

    var loadedTags: List<CommunityTag> = emptyList()

    val requestLiveData = MutableLiveData<CommunityRequest>()

    /** The same request, as the tag feed names it. */
    val communityRequest: MutableLiveData<CommunityRequest> get() = requestLiveData

    val postsLiveData: LiveData<Resource<List<Post>>> = requestLiveData.switchMap { request ->
        // Tag 0 is the feed of every tag.
        repository.getPosts(if (request.tagId == 0) request.copy(tagId = null) else request).map { result ->
            if (result.status == Resource.Status.SUCCESS) {
                if (request.offset == 0) {
                    posts = mutableListOf()
                    isFeedRefreshed = true
                }
                posts.addAll(result.data.orEmpty())
            }
            result
        }
    }

    private val tagsRequest = MutableLiveData<Unit>()

    val dataLiveData: LiveData<Resource<List<CommunityTag>>> = tagsRequest.switchMap {
        repository.getTags().map { result ->
            if (result.status == Resource.Status.SUCCESS) loadedTags = result.data.orEmpty()
            result
        }
    }

    /** A story to open once the feed is shown (from a notification or a link), until its group is opened. */
    val storyIdRequest = MutableLiveData<Int?>()

    /** The post the feed marks, e.g. the one a notification or link pointed at. */
    val highlightedPostId = MutableLiveData<Int>()

    fun setHighlightedPostId(id: Int) {
        highlightedPostId.value = id
    }

    /** The page requests, under the name the dispatch classes use. */
    val requests: MutableLiveData<CommunityRequest> get() = requestLiveData

    /** The stories row above the feed, loaded again with each first page of posts, and single changed stories. */
    val stories: LiveData<List<Stories>> = requestLiveData.switchMap { request ->
        liveData { if (request.offset == 0) repository.getStories().data?.let { emit(it) } }
    }
    val storyUpdates = MutableLiveData<Stories>()

    /** A post changed on another screen, to put in place of the shown one. */
    val postUpdates = MutableLiveData<Post>()

    /** Set true when a story the user made has been sent. */
    val storyCreation = MutableLiveData<Boolean>()

    /** The outcomes of the feed's post actions. */
    val storyUpdateResult = MutableLiveData<Resource<Any>>()
    val reactionResult = MutableLiveData<Resource<Post>>()
    val reportResult = MutableLiveData<Resource<Post>>()
    val deleteResult = MutableLiveData<Resource<Post>>()

    fun loadTags() {
        tagsRequest.value = Unit
    }

    /** Keeps the posts the list shows, so a recreated screen starts from them. */
    fun cachePosts(items: List<Any?>) {
        posts = items.filterIsInstance<Post>().toMutableList()
    }

    /** The loaded tags, under the name the tags' observer reads them by. */
    var tags: List<CommunityTag>
        get() = loadedTags
        set(value) { loadedTags = value }

    /** The saved state the tags are kept in ("state.tags"). */
    val state = savedState
    /** The id of a post edited elsewhere, so the feed can show its new version. */
    val updatedPostId = MutableLiveData<Int>()
}
