package app.support

import media.DispatchHolder

/** Stand-in for Koin's global-context access under the name the base dialogs use: one process-wide container. */
object ResourceHelper {
    private val holder by lazy { DispatchHolder(0, false) }

    @JvmStatic
    fun defaultHolder(): DispatchHolder = holder
}
