/*
 * Forwards a single value to a listener chosen at construction, with the mode deciding how. It can
 * relay to another ValueListener, hand a typeface response to a font callback relay, or deliver a
 * response to every callback queued under a request key.
 */
package app.camera

import app.fonts.FontRequests
import app.fonts.TypefaceResponse
import app.listeners.ValueListener
import app.threading.FontCallbackRelay

class ListenerDispatcher : ValueListener {
    @JvmField
    val mMode: Int

    @JvmField
    var listener: Any? = null

    /**
     * The no-argument form uses mode 0 with no listener, so listener must be assigned before
     * accept is called or accept throws.
     */
    constructor() {
        mMode = 0
    }

    constructor(
        listener: Any?,
        mode: Int,
    ) {
        this.mMode = mode
        this.listener = listener
    }

    public override fun accept(t: Any?) {
        when (mMode) {
            0 -> {
                val target = listener as ValueListener? ?: throw NullPointerException("Listener is not set.")
                target.accept(t)
            }
            1 -> {
                // A null response is replaced by TypefaceResponse(-3) before it reaches the relay.
                val result = t as TypefaceResponse?
                val error = result ?: TypefaceResponse(-3)
                (listener as FontCallbackRelay).onResult(error)
            }
            else -> {
                // The key's list is taken and removed while holding FontRequests.lock, and the
                // callbacks run after the lock is released. A missing key returns without
                // notifying anyone.
                val result = t as TypefaceResponse?
                val callbackList = synchronized(FontRequests.lock) {
                    val pending = FontRequests.pendingReplies
                    // Early return if no listeners to notify
                    val list = pending.get(listener as String) as ArrayList<*>? ?: return
                    pending.remove(listener as String)
                    list
                }
                // Dispatch the result to the registered callbacks
                for (callback in callbackList) {
                    (callback as ValueListener).accept(result)
                }
            }
        }
    }
}
