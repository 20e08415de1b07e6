// Stand-ins for the video encoder's callbacks: a pending encoder task, the state a task's callback
// reads (its encoder), a video encoder, and the resolver of a fetch (kind 1: the current value of
// the LiveData in the owner's public first slot, read on the main thread).
package videoencoder

import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.LiveData
import androidx.camera.video.internal.encoder.f_2

class EncoderTask

class EncoderCallbackState(val encoder: f_2)

interface VideoEncoder

class FutureResolver(private val owner: Any, val kind: Int) : CallbackToFutureAdapter.Resolver<Any?> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        CameraXExecutors.mainThreadExecutor().execute {
            completer.set((owner.javaClass.getField("first").get(owner) as LiveData<*>).value)
        }
        return "$owner fetch"
    }
}
