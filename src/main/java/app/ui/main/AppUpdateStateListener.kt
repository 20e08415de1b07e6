/*
 * Reacts to install-state changes of an in-app update on behalf of MainActivity.
 */
package app.ui.main

import com.garreno.app.ui.MainActivity
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

class AppUpdateStateListener(val activity: MainActivity) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        state.let {
            val mainActivity = activity
            if (it.installStatus() == InstallStatus.DOWNLOADED) {
                try {
                    // A failure while showing the snackbar is ignored, so the unregistering below
                    // still runs.
                    mainActivity.showErrorSnackbar()
                } catch (e: Exception) {
                }
                // Downloaded and failed both stop listening; every other status keeps the listener
                // registered.
                mainActivity.stopListeningForUpdates()
            } else if (it.installStatus() == InstallStatus.FAILED) mainActivity.stopListeningForUpdates()
        }
    }
}
