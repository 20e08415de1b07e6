package N2

import androidx.media3.common.util.ParsableBitArray

/** Stand-in for an obfuscated bit reader; hands on to media3's ParsableBitArray (b: bits left, i: read bits, h: read bit, u: skip bits, t: skip bit). */
class v_2(private val bits: ParsableBitArray) {
    fun b(): Int = bits.bitsLeft()

    fun i(count: Int): Int = bits.readBits(count)

    fun h(): Boolean = bits.readBit()

    fun u(count: Int) = bits.skipBits(count)

    fun t() = bits.skipBit()
}
