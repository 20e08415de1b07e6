package y1

/** Stand-in for obfuscated text range helpers over a packed range (start in the high, end in the low 32 bits): e is the smaller end, d the larger. */
object z_2 {
    private fun start(packed: Long) = (packed shr 32).toInt()

    private fun end(packed: Long) = (packed and 0xFFFFFFFFL).toInt()

    @JvmStatic
    fun e(packed: Long): Int = minOf(start(packed), end(packed))

    @JvmStatic
    fun d(packed: Long): Int = maxOf(start(packed), end(packed))
}
