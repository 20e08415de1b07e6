package app.logging

import timber.log.Timber

/** Stand-in for the app log front; hands on to Timber. */
object Logger {
    @JvmStatic
    fun treeCount(): Int = Timber.treeCount

    @JvmStatic
    fun log() = Timber.d("Video recorded")
}
