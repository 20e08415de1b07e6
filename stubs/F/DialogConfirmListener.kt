package F

import org.koin.core.context.GlobalContext

/** Stand-in for the obfuscated access to Koin's global container. */
object DialogConfirmListener {
    @JvmStatic
    fun defaultDispatcher(): org.koin.core.Koin = GlobalContext.get()
}
