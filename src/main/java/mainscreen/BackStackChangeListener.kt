package mainscreen

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.garreno.app.ui.main.MainFragment

/** Shows or hides the bottom bar as the shell's host moves between screens. */
class BackStackChangeListener(private val fragment: MainFragment) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        fragment.updateBottomNavigation(destination, true)
    }
}
