package extensions

import utils.dpToPx as screenPx

/** This many dp in pixels of the device's screen. */
fun Int.asDp(): Int = screenPx()

fun Int.dpToPx(): Int = screenPx()

/** dp in pixels of this fragment's screen. */
fun androidx.fragment.app.Fragment.dpToPx(dp: Int): Int = screenPx(dp)
