// Stand-in: joins a message and a number.
package layout

object LayoutInflaterUtil {
    fun concat(value: Int, message: String): String = message + value
}
