package community

import androidx.lifecycle.Observer
import com.garreno.app.api.Resource
import com.garreno.app.ui.main.community.BaseCommunityFragment
import com.garreno.app.ui.stories.model.Stories
import com.garreno.persistence.model.Post

/** The feed screen's view model observers by number: 0 feed pages, 1 a changed post, 2 the stories row (and the story asked for), 3 a changed story. */
class CommunityObserver(private val fragment: BaseCommunityFragment, private val kind: Int) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val page = value as? Resource<List<Post>> ?: return
                when (page.status) {
                    Resource.Status.SUCCESS -> {
                        fragment.isLoading = false
                        // The view model holds every page loaded so far (offset 0 starts it again), and a
                        // re-created view is handed the last page again: the list shows them all, once.
                        fragment.postAdapter.replaceItems(emptyList())
                        fragment.showPosts(ArrayList<Post?>(fragment.viewModel.posts))
                    }
                    Resource.Status.ERROR -> {
                        fragment.isLoading = false
                        fragment.communityListeners.hideLoading()
                        fragment.communityListeners.setRefreshing(false)
                        // A failed page shows the error view with its retry button, not the empty state.
                        fragment.communityListeners.hideEmptyState()
                        fragment.communityListeners.setEmptyVisible(true)
                    }
                    Resource.Status.LOADING -> {}
                }
            }
            1 -> {
                val post = value as? Post ?: return
                val index = fragment.postAdapter.items.indexOfFirst { it?.id == post.id }
                if (index >= 0) {
                    fragment.postAdapter.items[index] = post
                    fragment.postAdapter.notifyItemChanged(index)
                }
            }
            2 -> {
                val groups = ArrayList((value as? List<Stories>).orEmpty())
                fragment.storiesAdapter.submitStories(groups)
                // A story asked for (a push or link) opens the viewer on its group, once.
                val storyId = fragment.viewModel.storyIdRequest.value ?: return
                val group = groups.indexOfFirst { it.stories.orEmpty().any { story -> story.id == storyId } }
                if (group >= 0) {
                    fragment.viewModel.storyIdRequest.value = null
                    fragment.openStories(group, groups.toTypedArray())
                }
            }
            3 -> (value as? Stories)?.let { fragment.storiesAdapter.updateStory(it) }
        }
    }
}
