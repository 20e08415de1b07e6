// Stand-in: packs a width and height into one Long (the form geometry.Sizes reads).
package helpers

object SizePacking {
    fun pack(width: Float, height: Float): Long = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFFL)
}
