package xe

import timber.log.Timber

/** Stand-in for the obfuscated name of Timber's facade: [b] the planted trees, [a] a debug line. */
object a_2 {
    @JvmStatic
    fun b(): Int = Timber.treeCount

    @JvmStatic
    fun a() = Timber.d(Throwable().stackTrace.getOrNull(1)?.toString() ?: "log")
}
