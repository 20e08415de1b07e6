package mainscreen

import com.garreno.app.ui.main.MainFragment

/**
 * The shell's reactions to what it observes, by [index]: 0 app state and 1 the activity's host
 * resync the bottom bar; 2 user events and 3 the session state send a logged-out user to login.
 */
class LiveDataObserver(private val fragment: MainFragment, private val index: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (index) {
            0, 1 -> fragment.mainNavController.currentDestination?.let { fragment.updateBottomNavigation(it, false) }
            else -> if (!fragment.userRepository().isLoggedIn()) fragment.openLogin(0)
        }
    }
}
