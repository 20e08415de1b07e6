// Stand-ins: the shared pool of char arrays that text readers reuse, and its size limit.
package pool

import kotlin.collections.ArrayDeque
object CharPools {
    @JvmField
    val shared = Pool()

    class Pool {
        var totalChars = 0
        val arrays = ArrayDeque<CharArray>()
    }
}

object PoolLimits {
    /** The pool keeps arrays only while they hold fewer chars than this in all. */
    const val maxChars = 2 * 1024 * 1024
}
