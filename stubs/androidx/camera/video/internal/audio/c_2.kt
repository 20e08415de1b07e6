// Stand-in for the audio source's obfuscated release task (private in CameraX): completes the
// release future once run on the source's executor.
package androidx.camera.video.internal.audio

import androidx.concurrent.futures.CallbackToFutureAdapter

class c_2(val audioSource: AudioSource, private val completer: CallbackToFutureAdapter.Completer<Any?>) : Runnable {
    override fun run() {
        completer.set(null)
    }
}
