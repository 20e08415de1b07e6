// Stand-ins: draw parameters, and the transform of a draw context (Compose's DrawTransform role).
package graphics

class DrawParams

interface DrawTransform {
    fun translate(left: Float, top: Float)
    fun rotate(degrees: Float)
    fun scale(scaleX: Float, scaleY: Float)
}
