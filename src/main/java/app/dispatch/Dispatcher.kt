/*
 * Pairs a coroutine dispatcher with a Request2 key named "dispatcher" so a Request2 can carry one;
 * DEFAULT wraps Dispatchers.Default.
 */
package app.dispatch

import app.request.Request2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The coroutine dispatcher a request runs on. */
class Dispatcher(val coroutineDispatcher: CoroutineDispatcher) {
    companion object {
        @JvmField
        val DEFAULT = Dispatcher(Dispatchers.Default)
    }
}

object DispatcherKey {
    val key = Request2.Key<Dispatcher>("dispatcher")
}
