@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// Stand-in: Coil's destination size of a decode, packed as width (high 32 bits) and height (low).
package support

import coil3.decode.DecodeUtils
import coil3.size.Scale
import coil3.size.Size

object DecodeSizes {
    fun computeDstSize(srcWidth: Int, srcHeight: Int, size: Size, scale: Scale, maxSize: Size): Long {
        val pair = DecodeUtils.computeDstSize(srcWidth, srcHeight, size, scale, maxSize)
        return (pair.first.toLong() shl 32) or (pair.second.toLong() and 0xffffffffL)
    }
}
