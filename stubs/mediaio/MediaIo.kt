// Stand-ins: a byte reader (media3's ParsableByteArray), a bit reader (media3's
// ParsableBitArray) and raw inflating of one into the other.
package mediaio

import androidx.media3.common.util.ParsableBitArray
import androidx.media3.common.util.ParsableByteArray
import java.util.zip.Inflater

typealias ByteReader = ParsableByteArray

class BitReader(data: ByteArray, limit: Int) {
    private val bits = ParsableBitArray(data, limit)

    fun setPosition(position: Int) = bits.setPosition(position)
    fun getPosition(): Int = bits.position
    fun readBits(count: Int): Int = bits.readBits(count)
}

object Compression {
    /** Inflates the rest of [input] into [output]; false when the data is not valid deflate data. */
    fun inflate(input: ParsableByteArray, output: ParsableByteArray, inflater: Inflater): Boolean =
        androidx.media3.common.util.Util.inflate(input, output, inflater)
}
