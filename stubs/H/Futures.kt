// Stand-ins for obfuscated future helpers: a_2 an async function (Guava's AsyncFunction role), l
// an immediate future (Guava's Futures), p_2 a list future with its completer (f).
package H

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

interface a_2 {
    fun apply(input: Any?): ListenableFuture<*>
}

object l {
    @JvmStatic
    fun e(value: Any?): ListenableFuture<Any?> = Futures.immediateFuture(value)
}

class p_2 {
    @JvmField
    var f: CallbackToFutureAdapter.Completer<Any?>? = null
}
