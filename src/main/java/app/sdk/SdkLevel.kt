package app.sdk

import android.os.Build

object SdkLevel {
    /** The Android API level; null off Android. */
    val sdkInt: Int? = try {
        Build.VERSION.SDK_INT
    } catch (e: Throwable) {
        null
    }
}
