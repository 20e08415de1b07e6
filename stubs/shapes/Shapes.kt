// Stand-ins: a shape's outline (Compose's Shape and Outline, with a packed size).
package shapes

import androidx.compose.ui.unit.LayoutDirection
import units.DensityInfo

typealias ShapeOutline = androidx.compose.ui.graphics.Outline
typealias PathOutline = androidx.compose.ui.graphics.Outline.Generic
typealias ShapePath = androidx.compose.ui.graphics.Path

interface OutlineProvider {
    fun createOutline(size: Long, direction: LayoutDirection, density: DensityInfo): ShapeOutline
}
