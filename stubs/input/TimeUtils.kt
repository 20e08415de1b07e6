package input

/** Stand-in for comparing time ids. */
object TimeUtils {
    @JvmStatic
    fun idsEqual(a: Long, b: Long): Boolean = a == b
}
