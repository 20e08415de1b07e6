package callbacks

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.ui.main.community.BaseCommunityFragment
import com.garreno.persistence.model.CommunityRequest

/**
 * Asks a list screen for its next page once its list is scrolled to the end. The community feeds (kind 1) load
 * the page after the posts shown, while the last page was full and none is loading; the live comments
 * (kind 2) have no paging endpoint.
 */
class PagingScrollListener(private val fragment: Fragment, private val kind: Int) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0 || recyclerView.canScrollVertically(1)) return
        val feed = fragment as? BaseCommunityFragment ?: return
        if (kind != 1 || !feed.hasMore || feed.isLoading) return
        feed.isLoading = true
        feed.viewModel.requestLiveData.value =
            CommunityRequest(feed.postAdapter.postCount(), feed.viewModel.requestLiveData.value?.tagId)
    }
}
