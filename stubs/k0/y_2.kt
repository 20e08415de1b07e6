package k0

import androidx.compose.foundation.OverscrollEffect

/** Stand-in for the no-op overscroll effect (c): consumes nothing and draws nothing. */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
object y_2 {
    @JvmField
    val c: OverscrollEffect = androidx.compose.foundation.b_2.none()
}
