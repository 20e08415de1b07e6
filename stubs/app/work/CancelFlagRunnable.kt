package app.work

import java.util.concurrent.atomic.AtomicBoolean

/** Stand-in for the cancellation listener that raises a shared flag. */
class CancelFlagRunnable(private val flag: AtomicBoolean, val kind: Int) : Runnable {
    override fun run() {
        flag.set(true)
    }
}
