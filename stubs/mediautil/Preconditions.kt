// Stand-in: error logging; media3's Log.
package mediautil

import androidx.media3.common.util.Log

object Preconditions {
    fun logError(tag: String, message: String, throwable: Throwable?) = Log.e(tag, message, throwable)
}
