package mainscreen

import android.app.Activity
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.navigation.ui.NavigationUI
import com.garreno.app.ui.main.MainFragment
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.material.navigation.NavigationBarView

/** The shell's bottom-bar and login-result handling. */
class MainFragmentListener(private val fragment: MainFragment) :
    ActivityResultCallback<ActivityResult>,
    NavigationBarView.OnItemSelectedListener,
    NavigationBarView.OnItemReselectedListener,
    CastStateListener {

    /** Back from login: a successful login reopens the main screen. */
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) fragment.navigateToMainDestination(scrollToTop = true)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean =
        NavigationUI.onNavDestinationSelected(item, fragment.mainNavController)

    /** A tap on the current tab goes back to that tab's first screen. */
    override fun onNavigationItemReselected(item: MenuItem) {
        fragment.mainNavController.popBackStack(item.itemId, false)
    }

    /** A cast device came or went: the menu's cast button is redrawn. */
    override fun onCastStateChanged(state: Int) {
        fragment.activity?.invalidateOptionsMenu()
    }
}
