// Stand-ins for media utilities: assertions and consumers (media3's), a byte cursor, the SDK level.
package util

import android.os.Build

typealias Assertions = androidx.media3.common.util.Assertions
typealias Consumer<T> = androidx.media3.common.util.Consumer<T>
typealias ParsableByteArray = app.media.common.ByteCursor

object Util {
    val sdkInt: Int get() = Build.VERSION.SDK_INT
}

typealias Preconditions = androidx.core.util.Preconditions

typealias ParsableBytes = androidx.media3.common.util.ParsableByteArray

/** Takes one value. */
interface ValueConsumer {
    fun accept(value: Any)
}

/** An event handed to each listener. */
interface ListenerEvent {
    fun invoke(listener: Any)
}

object LogUtil {
    fun warn(tag: String, message: String) = androidx.media3.common.util.Log.w(tag, message)
}
