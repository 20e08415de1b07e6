/*
 * Writes a warning to the Android log under the caller's tag.
 */
package app.common

import android.util.Log

object Preconditions {
    /** Logs a warning. */
    fun log(tag: String, message: String) {
        Log.w(tag, message)
    }
}
