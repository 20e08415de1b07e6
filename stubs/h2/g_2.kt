// Stand-in for an obfuscated state check (androidx.core's Preconditions.checkState).
package h2

object g_2 {
    @JvmStatic
    fun g(expression: Boolean, message: String) {
        androidx.core.util.Preconditions.checkState(expression, message)
    }
}
