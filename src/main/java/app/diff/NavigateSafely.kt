package app.diff

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Navigates with [directions] only when the current destination offers that action, so a second
 * tap that lands after the first navigation is dropped instead of throwing.
 */
fun Fragment.navigateSafely(navController: NavController?, directions: NavDirections) {
    if (navController?.currentDestination?.getAction(directions.actionId) != null) {
        navController.navigate(directions)
    }
}
