package F

import U.DispatchHolder
import org.koin.core.context.GlobalContext

/** Stand-in for the obfuscated access to Koin's global container. */
object DialogConfirmListener {
    @JvmStatic
    fun defaultDispatcher(): DispatchHolder = GlobalContext.get()
}
