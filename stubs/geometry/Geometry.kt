// Stand-ins: packed sizes and offsets (two floats in one Long, width/x in the high half, as Compose packs them).
package geometry

object Sizes {
    fun width(packed: Long): Float = Float.fromBits((packed shr 32).toInt())
    fun height(packed: Long): Float = Float.fromBits((packed and 0xFFFFFFFFL).toInt())
}

object Offsets {
    fun x(packed: Long): Float = Sizes.width(packed)
    fun y(packed: Long): Float = Sizes.height(packed)
}

/** A rectangle by its edges. */
class Box(val left: Float, val top: Float, val right: Float, val bottom: Float)

/** The x and y of a packed corner radius. */
object Radius {
    fun x(packed: Long): Float = Sizes.width(packed)
    fun y(packed: Long): Float = Sizes.height(packed)
}
