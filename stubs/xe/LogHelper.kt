package xe

import timber.log.Timber

/** Stand-in for an obfuscated name of Timber's facade: [treeCount] the planted trees, [logDebug] a debug line. */
object LogHelper {
    @JvmStatic
    fun treeCount(): Int = Timber.treeCount

    @JvmStatic
    fun logDebug() = Timber.d(Throwable().stackTrace.getOrNull(1)?.toString() ?: "log")
}
