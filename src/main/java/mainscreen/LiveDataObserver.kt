package mainscreen

import androidx.core.os.bundleOf
import com.garreno.app.R
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.main.MainFragment
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.NotificationDirection
import com.garreno.persistence.model.Post
import com.garreno.persistence.model.Product

/**
 * The shell's reactions to what it observes, by [index]: 0 app state resyncs the bottom bar; 1 the
 * activity's pending direction (a push or link) resyncs it and opens the screen the direction
 * names, once; 2 user events and 3 the session state (or its configs) send a logged-out user to login,
 * and a user whose terms wait to the terms.
 */
class LiveDataObserver(private val fragment: MainFragment, private val index: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (index) {
            0, 1 -> {
                fragment.mainNavController.currentDestination?.let { fragment.updateBottomNavigation(it, false) }
                if (index == 1 && value is NotificationDirection) {
                    (fragment.requireActivity() as MainActivity).pendingDirection.value = null
                    open(value)
                }
            }
            else -> if (!fragment.userRepository().isLoggedIn()) fragment.openLogin(0)
                else if (fragment.preferences().needsTermsAcceptance) openTerms()
        }
    }

    /** The terms screen covers the shell (its own graph's screen), once. */
    private fun openTerms() {
        val nav = fragment.getNavController()
        if (nav.currentDestination?.id == R.id.mainFragment) nav.navigate(R.id.termsFragment)
    }

    /** Opens the direction's screen the way the shell opens the same link. */
    private fun open(direction: NotificationDirection) {
        if (direction.screen == "clips") {
            direction.data?.let { fragment.openSharedClip(it) }
            return
        }
        val id = direction.id ?: return
        when (direction.screen) {
            "lesson" -> fragment.openLesson(Lesson(id = id))
            "product" -> fragment.openProduct(Product(id = id))
            "post" -> fragment.openPostComments(Post(id), -1)
            "comment" -> fragment.openPostComments(Post(id), direction.comment_id ?: -1)
            "live" -> fragment.navController().navigate(LiveStreamAction(Post(id)))
            "story" -> fragment.navigateToMainDestination(scrollToTop = true, args = bundleOf("story_id" to id))
        }
    }
}
