package util

import android.app.Activity
import utils.dpToPx

/** This many dp in pixels of the device's screen. */
fun Int.toPx(): Int = dpToPx()

/** Columns of a card grid: two on phones, four from a 600 dp wide screen. */
fun Activity.spanCount(): Int = if (resources.configuration.smallestScreenWidthDp >= 600) 4 else 2
