package helper

import di.RootScopeQualifiers
import media.DispatchHolder
import org.koin.core.Koin
import org.koin.core.context.GlobalContext

/** Stand-in for Koin's global-context access under the name the app's obfuscated code uses. */
object ResourceHelper {
    @JvmStatic
    fun defaultComponent(): Koin = GlobalContext.get()

    /** The running Koin as the obfuscated callers hold it: [DispatchHolder.primary] is its scope registry. */
    @JvmStatic
    fun holder(): DispatchHolder = DispatchHolder(RootScopeQualifiers(GlobalContext.get()), 0, null, null)
}
