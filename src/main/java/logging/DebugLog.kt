package logging

import timber.log.Timber

/** The app's debug log: Timber with the count of planted trees that its callers check first. */
object DebugLog {

    @JvmStatic
    fun treeCount(): Int = Timber.treeCount

    @JvmStatic
    fun loggerCount(): Int = Timber.treeCount

    @JvmStatic
    fun outputCount(): Int = Timber.treeCount

    @JvmStatic
    fun log() = Timber.d(Throwable().stackTrace.getOrNull(1)?.toString() ?: "log")
}
