// Stand-in: a canvas draw scope and the parameters it draws with.
package drawscope

import androidx.compose.ui.unit.LayoutDirection
import drawing.DrawCanvas
import units.ScreenDensity

class CanvasScope(val drawParams: DrawParams) {
    class DrawParams(
        var density: ScreenDensity,
        var layoutDirection: LayoutDirection,
        var canvas: DrawCanvas,
        var size: Long
    )
}
