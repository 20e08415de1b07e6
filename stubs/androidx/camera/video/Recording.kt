// Stand-ins for obfuscated CameraX video classes (internal there): k_2 is a video encoder session
// (b: the configuration failed), g_2 the recorder (o: its in-progress recording, A: its pending
// audio error, R: its audio state; i: finishes the recording with an error code).
package androidx.camera.video

class k_2 {
    var configurationFailed = false

    fun b() {
        configurationFailed = true
    }
}

class g_2 {
    @JvmField
    var o: Any? = null

    @JvmField
    var A: Throwable? = null

    @JvmField
    var R: Int = 0

    var finishedWith: Int? = null

    fun i(error: Int) {
        finishedWith = error
        o = null
    }
}
