package postdetail

import androidx.core.os.bundleOf
import com.garreno.app.R
import com.garreno.app.ui.main.community.BaseCommunityFragment
import com.garreno.persistence.model.Post

/** Opens the detail of the feed's post at [position] (a LIVE post opens its live); the position is kept to put the post back on return. */
fun BaseCommunityFragment.openPostDetail(position: Int, post: Post) {
    selectedPosition = position
    navController().navigate(if (post.type == "LIVE") R.id.liveFragment else R.id.postDetailFragmentV2, bundleOf("post" to post))
}
