// Stand-ins: density, and the parts of a packed text unit (Compose's Density and TextUnit: the
// type in bits 32-39, the float value in the low 32 bits).
package units

typealias DensityInfo = androidx.compose.ui.unit.Density

object TextUnits {
    fun typeOf(packed: Long): Long = packed and 0xFF00000000L
    fun valueOf(packed: Long): Float = Float.fromBits((packed and 0xFFFFFFFFL).toInt())
}

object TextUnitTypes {
    fun same(a: Long, b: Long): Boolean = a == b
}
