// Stand-ins: media log and checks (media3's Log and Assertions), the API level, and an output
// stream onto a file written atomically.
package mediautil

import android.os.Build
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Log
import java.io.File
import java.io.FileOutputStream

object MediaDiagnostics {
    fun report(tag: String, message: String) = Log.w(tag, message)
    fun warn(tag: String, message: String) = Log.w(tag, message)
    fun checkArgument(expression: Boolean, message: String) = Assertions.checkArgument(expression, message)
}

object PlatformInfo {
    val apiLevel: Int get() = Build.VERSION.SDK_INT
}

class AtomicFileOutput(file: File) : FileOutputStream(file)
