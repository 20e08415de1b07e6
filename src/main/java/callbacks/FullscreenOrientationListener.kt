package callbacks

import android.content.Context
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener
import androidx.fragment.app.Fragment

/**
 * After a video screen forces landscape or portrait (its fullscreen button), hands rotation back to the sensor
 * once the device is held that way, so turning it again leaves or enters fullscreen.
 */
class FullscreenOrientationListener(
    private val fragment: Fragment,
    context: Context,
    private val screen: Int
) : OrientationEventListener(context) {

    override fun onOrientationChanged(degrees: Int) {
        if (degrees == ORIENTATION_UNKNOWN) return
        val activity = fragment.activity ?: return
        val heldLandscape = degrees in 60..120 || degrees in 240..300
        val heldPortrait = degrees <= 30 || degrees >= 330
        val requested = activity.requestedOrientation
        if ((requested == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && heldLandscape) ||
            (requested == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && heldPortrait)
        ) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
    }
}
