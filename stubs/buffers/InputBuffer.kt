// Stand-in: an encoder input buffer (CameraX's InputBuffer role): once submitted or cancelled it is
// terminated, and its termination future completes.
package buffers

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.atomic.AtomicBoolean

class InputBuffer {
    val terminated = AtomicBoolean(false)
    var presentationTimeUs = 0L
    var endOfStream = false
    private var completer: CallbackToFutureAdapter.Completer<Void?>? = null
    val terminationFuture: ListenableFuture<Void?> = CallbackToFutureAdapter.getFuture {
        completer = it
        "Terminate InputBuffer"
    }

    fun submit(): Boolean {
        if (!terminated.compareAndSet(false, true)) return false
        completer?.set(null)
        return true
    }
}
