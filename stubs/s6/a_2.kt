package s6

import kotlin.coroutines.Continuation

/**
 * Stand-in for a shrunk library suspend block, made with its captures (a one-argument function, a
 * name and a value) and its continuation (null when made): run, it hands the name and value to the
 * function as a pair.
 */
class a_2(
    private val block: (Any?) -> Any?,
    private val name: String,
    private val value: String,
    private val completion: Continuation<*>?,
) : () -> Any? {
    override fun invoke(): Any? = block(name to value)
}
