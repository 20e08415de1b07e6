package community

import com.garreno.app.ui.main.community.BaseCommunityFragment

/** An action of the feed screen by number; 5 (the empty state's button) reloads the feed from its start. */
class CommunityAction(private val fragment: BaseCommunityFragment, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            5 -> fragment.resetPosts(true)
        }
    }
}
