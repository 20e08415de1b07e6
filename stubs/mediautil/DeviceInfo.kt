// Stand-ins: the device's SDK level, and a parsable byte buffer (media3's ParsableByteArray).
package mediautil

import android.os.Build

object DeviceInfo {
    val sdkInt: Int get() = Build.VERSION.SDK_INT
}

typealias ParsableBuffer = androidx.media3.common.util.ParsableByteArray
