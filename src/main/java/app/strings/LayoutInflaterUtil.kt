/*
 * Joins its string parts in order, with nothing between them.
 */
package app.strings

object LayoutInflaterUtil {
    fun concat(vararg parts: String): String = parts.joinToString("")
}
