package helper

import org.koin.core.Koin
import org.koin.core.context.GlobalContext

/** Stand-in for Koin's global-context access under the name the app's obfuscated code uses. */
object ResourceHelper {
    @JvmStatic
    fun defaultComponent(): Koin = GlobalContext.get()
}
