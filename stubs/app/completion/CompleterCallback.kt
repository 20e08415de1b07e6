package app.completion

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.FutureCallback

/** Stand-in for a future callback that completes a completer with the result or the failure. */
class CompleterCallback(private val completer: CallbackToFutureAdapter.Completer<Any?>, val kind: Int) : FutureCallback<Any?> {
    override fun onSuccess(result: Any?) {
        completer.set(result)
    }

    override fun onFailure(t: Throwable) {
        completer.setException(t)
    }
}
