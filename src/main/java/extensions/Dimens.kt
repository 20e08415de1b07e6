package extensions

import android.content.res.Resources
import kotlin.math.roundToInt

/** This many dp in pixels of the device's screen. */
fun Int.asDp(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()

fun Int.dpToPx(): Int = asDp()
