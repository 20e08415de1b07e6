package effects

import androidx.compose.ui.geometry.Offset

/** Where a shaken (rotated) mark is drawn, as the double-tap heart's position. */
typealias ShakeItem = Offset
