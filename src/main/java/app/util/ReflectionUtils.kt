package app.util

import calls.Caller

object ReflectionUtils {
    /** The number of arguments the caller takes. */
    fun getArity(caller: Caller): Int = caller.parameterTypes.size
}
