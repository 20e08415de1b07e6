// Stand-ins: a horizontal arrangement of children (Compose's Arrangement.Horizontal role) and a
// scroll behaviour.
package layout

import androidx.compose.ui.unit.LayoutDirection
interface HorizontalArrangement {
    fun calculateOuter(density: androidx.compose.ui.unit.Density, totalSize: Int, sizes: IntArray, layoutDirection: LayoutDirection, outPositions: IntArray)
}

interface ScrollBehavior {
    fun getMinValue(): Float
    fun getScaleFactor(): Float
    fun canScroll(delta: Float): Boolean
    fun supportsScale(minValue: Float): Boolean
}
