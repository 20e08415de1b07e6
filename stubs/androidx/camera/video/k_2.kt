package androidx.camera.video

import android.view.Surface

/**
 * Stand-in for an obfuscated CameraX video encoder session no artifact holds under this name: its
 * active surface (e), the encoder (d) it releases through m, and a() to end the session.
 */
class k_2(@JvmField val d: Any?, @JvmField val m: Releaser) {
    fun interface Releaser {
        fun b(encoder: Any?)
    }

    @JvmField
    var e: Surface? = null

    @JvmField
    var ended = false

    fun a() {
        ended = true
    }
}
