package app.tasks

import androidx.concurrent.futures.CallbackToFutureAdapter
import app.callbacks.Action
import java.util.concurrent.atomic.AtomicBoolean

/** Stand-in for a task that runs its action unless cancelled first, then completes the completer. */
class GuardedTask(
    private val cancelled: AtomicBoolean,
    val kind: Int,
    private val completer: CallbackToFutureAdapter.Completer<Any?>,
    private val action: Action,
) : Runnable {
    override fun run() {
        if (cancelled.get()) return
        try {
            action.run()
            completer.set(null)
        } catch (e: RuntimeException) {
            completer.setException(e)
        }
    }
}
