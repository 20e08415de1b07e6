// Stand-ins for obfuscated CameraX video classes (internal there): k_2 is a video encoder session
// (b: the configuration failed; its active surface e, the encoder d it releases through m, and a() to
// end the session), g_2 the recorder (o: its in-progress recording, A: its pending
// audio error, R: its audio state, X_3: the pending release of its encoder, D: its current video
// encoder, a0: its encoder session; i: finishes the recording with an error code, A: sets the
// pending error, t: sets whether audio is enabled, q: releases an encoder).
package androidx.camera.video

class k_2(@JvmField val d: Any? = null, @JvmField val m: Releaser = Releaser { }) {
    fun interface Releaser {
        fun b(encoder: Any?)
    }

    @JvmField
    var e: android.view.Surface? = null

    @JvmField
    var ended = false

    var configurationFailed = false

    fun a() {
        ended = true
    }

    fun b() {
        configurationFailed = true
    }
}

class g_2 {
    /** The output URI of the recording. */
    @JvmField
    var I: android.net.Uri = android.net.Uri.EMPTY

    @JvmField
    var o: Any? = null

    @JvmField
    var A: Throwable? = null

    @JvmField
    var R: Int = 0

    @JvmField
    var X_3: java.util.concurrent.Future<*>? = null

    @JvmField
    var D: Any? = null

    @JvmField
    var a0: k_2? = null

    var finishedWith: Int? = null
    var audioEnabled = false

    fun i(error: Int) {
        finishedWith = error
        o = null
    }

    fun A(error: Throwable?) {
        this.A = error
    }

    fun t(enabled: Boolean) {
        audioEnabled = enabled
    }

    companion object {
        @JvmStatic
        fun q(encoder: Any) {
            (encoder as? AutoCloseable)?.close()
        }
    }
}
