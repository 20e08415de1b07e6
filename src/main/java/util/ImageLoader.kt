package util

import android.content.res.Resources
import kotlin.math.roundToInt

/** Size helpers. */
object ImageLoader {

    /** [dp] in pixels of the device's screen. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
