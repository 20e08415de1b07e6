package community

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.garreno.app.ui.main.community.BaseCommunityFragment
import com.garreno.persistence.model.Post

/**
 * The feed screen's fragment results by number: 0 a post was made (the feed loads again), 1 the post detail
 * came back with its post and what happened to it (update, report, delete, block).
 */
class CommunityResultListener(private val fragment: BaseCommunityFragment, private val kind: Int) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        if (kind == 0) {
            fragment.clearPosts(false)
            return
        }
        val post = BundleCompat.getParcelable(bundle, "post", Post::class.java) ?: return
        val adapter = fragment.postAdapter
        when (bundle.getString("type")) {
            "update" -> fragment.viewModel.postUpdates.value = post
            "report", "delete" -> adapter.removeWhere { it?.id == post.id }
            "block" -> adapter.removeWhere { it?.appuser_id == post.appuser_id }
        }
        // The kept posts follow the list, so a re-created view does not bring a removed post back.
        fragment.viewModel.cachePosts(adapter.items)
    }
}
