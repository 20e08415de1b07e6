// Stand-in: a canvas draw scope and the parameters it draws with.
package drawscope

import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.unit.Density
class CanvasScope(val drawParams: DrawParams) {
    class DrawParams(
        var density: Density,
        var layoutDirection: LayoutDirection,
        var canvas: Canvas,
        var size: Long
    )
}
