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
