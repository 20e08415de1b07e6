// Stand-ins: the community post list's adapter and holder as the post-access click uses them.
package communitylist

import android.view.View
import androidx.lifecycle.MutableLiveData

class PostListAdapter {
    /** The post whose access overlay is shown. */
    var pendingPostId: Int? = null
}

class PostListHolder(val binding: Binding?, val fragment: Host?) {
    class Binding(val accessOverlay: View)

    interface Host {
        val communityViewModel: ViewModel
        fun openLink(url: String?, postId: Int? = null)
    }

    interface ViewModel {
        val openPostEvent: PostEvent<Pair<Int, Int>>
    }
}

/** A one-value event stream; emit hands the value to the observers on the main thread. */
class PostEvent<T> : MutableLiveData<T>() {
    fun emit(value: T) = postValue(value)
}
