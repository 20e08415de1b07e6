package viewutils

import android.view.HapticFeedbackConstants
import android.view.View

/** View feedback helpers. */
object ImageLoader {

    /** A short haptic tick for a tap on [view]. */
    @JvmStatic
    fun performClickFeedback(view: View) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }
}
