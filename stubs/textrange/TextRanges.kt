// Stand-in: reads a packed text range (Compose's TextRange: start in the high, end in the low 32 bits).
package textrange

object TextRanges {
    fun isCollapsed(packed: Any?): Boolean = (packed as Long).let { (it shr 32).toInt() == it.toInt() }
}
