package androidx.camera.video

import android.net.Uri

/** Stand-in for an obfuscated CameraX recording no artifact holds under this name; I is its output URI. */
class g_2 {
    @JvmField
    var I: Uri = Uri.EMPTY
}
