package threading

import android.os.Handler
import android.os.Looper

/** Stand-in for the handler camera callbacks are delivered on: the main thread's. */
object ResourceHelper {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun callbackHandler(): Handler = handler
}
