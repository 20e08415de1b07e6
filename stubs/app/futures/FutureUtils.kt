package app.futures

import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

/** Stand-in for the future helpers camera code uses; hands on to Guava. */
object FutureUtils {
    @JvmStatic
    fun addCallback(future: ListenableFuture<*>, callback: FutureCallback<Any?>, executor: Executor) {
        @Suppress("UNCHECKED_CAST")
        Futures.addCallback(future as ListenableFuture<Any?>, callback, executor)
    }
}
