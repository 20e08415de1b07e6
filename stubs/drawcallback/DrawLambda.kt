// Stand-in: a drawing callback bound to its holder; kind 29 is the transform of a draw context,
// applied to the canvas the holder draws on.
package drawcallback

import graphics.DrawTransform
import media.DispatchHolder

class DrawLambda(val holder: DispatchHolder, val kind: Int) : DrawTransform {
    override fun translate(left: Float, top: Float) = holder.getCanvas().translate(left, top)

    override fun rotate(degrees: Float) = holder.getCanvas().rotate(degrees)

    override fun scale(scaleX: Float, scaleY: Float) = holder.getCanvas().scale(scaleX, scaleY)
}
