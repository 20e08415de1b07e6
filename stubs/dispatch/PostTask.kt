package dispatch

import java.lang.reflect.Method

/** Stand-in for the posted call of a listener method with one argument (kind 1). */
class PostTask(private val method: Method, val kind: Int, private val receiver: Any, private val argument: Any?) : Runnable {
    override fun run() {
        method.invoke(receiver, argument)
    }
}
