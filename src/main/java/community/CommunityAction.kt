package community

import com.garreno.app.ui.main.community.BaseCommunityFragment
import com.garreno.app.ui.main.community.CommunityFragment

/** An action of the feed screen by number; 5 (the empty state's button) reloads the feed from its start. */
class CommunityAction(private val fragment: BaseCommunityFragment, private val action: Int) : Runnable, (Int) -> Unit {
    override fun run() {
        when (action) {
            5 -> fragment.resetPosts(true)
        }
    }

    /** 2: the tag list scrolls to the tag just selected (its index in the list). */
    override fun invoke(index: Int) {
        when (action) {
            2 -> (fragment as CommunityFragment).scrollListTo(index)
        }
    }
}
