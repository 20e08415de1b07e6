package util

import android.app.Activity
import android.content.res.Resources
import kotlin.math.roundToInt

/** This many dp in pixels of the device's screen. */
fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()

/** Columns of a card grid: two on phones, four from a 600 dp wide screen. */
fun Activity.spanCount(): Int = if (resources.configuration.smallestScreenWidthDp >= 600) 4 else 2
