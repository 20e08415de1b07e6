package checks

import androidx.core.util.Preconditions

/** Stand-in for argument checks; hands on to androidx core's Preconditions. */
object Require {
    @JvmStatic
    fun checkArgument(condition: Boolean, message: String) {
        Preconditions.checkArgument(condition, message)
    }

    @JvmStatic
    fun <T> checkNotNull(value: T?, message: String): T = Preconditions.checkNotNull(value, message)
}
