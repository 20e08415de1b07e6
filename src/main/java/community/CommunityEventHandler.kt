package community

import androidx.work.WorkInfo
import com.garreno.app.ui.main.community.BaseCommunityFragment

/**
 * The feed screen's story events by number: 0 the story upload work's states (a finished upload marks the
 * story made), 1 a made story (the feed is loaded again so it shows).
 */
class CommunityEventHandler(private val fragment: BaseCommunityFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> if ((value as? List<*>)?.any { (it as? WorkInfo)?.state == WorkInfo.State.SUCCEEDED } == true)
                fragment.viewModel.storyCreation.value = true
            1 -> if (value == true) {
                fragment.viewModel.storyCreation.value = false
                fragment.clearPosts(false)
            }
        }
    }
}
