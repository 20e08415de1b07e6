// Stand-in for WorkManager's traced operation pieces that the app names in an obfuscated package:
// r_2 the operation (its state and result future; also its tracer), v_2 the future resolver that runs the operation's work.
package M4

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.MutableLiveData
import com.google.common.util.concurrent.ListenableFuture

/** An operation: its [state] while it runs and the future of its [result]. */
class r_2(val state: MutableLiveData<r_2>? = null, val result: ListenableFuture<Unit>? = null) {
    companion object {
        /** The state of an operation still running. */
        @JvmField
        val c = r_2()
    }
}

/** Runs [callable] on [executor] and completes the future with its outcome. */
class v_2(
    val executor: java.util.concurrent.Executor,
    val tracer: r_2,
    val label: String,
    val callable: () -> Unit,
    val operationState: MutableLiveData<r_2>,
    val kind: Int,
) : CallbackToFutureAdapter.Resolver<Unit> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Unit>): Any {
        executor.execute {
            try {
                callable()
                completer.set(Unit)
            } catch (t: Throwable) {
                completer.setException(t)
            }
        }
        return label
    }
}
