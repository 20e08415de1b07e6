// Stand-in: compares a configuration value with a constant.
package ui

object ResourceHelper {
    fun isSame(value: Int, other: Int): Boolean = value == other
}
