package utils

import android.content.res.Resources
import androidx.fragment.app.Fragment
import kotlin.math.roundToInt

/** This many dp in pixels of the device's screen. */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()

/** dp in pixels of this fragment's screen. */
fun Fragment.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()
