// Stand-in: argument checks with a message; androidx.core's Preconditions.
package checks

object Checks {
    fun checkArgument(expression: Boolean, message: String) {
        androidx.core.util.Preconditions.checkArgument(expression, message)
    }
}
