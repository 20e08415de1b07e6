package app.di

import app.registry.RootScopeQualifiers
import media.DispatchHolder
import org.koin.core.context.GlobalContext

/** Stand-in for Koin's global-context access under the name InjectingFragmentFactory uses. */
object ResourceHelper {
    /** The running Koin as its callers hold it: [DispatchHolder.primary] is its scope registry. */
    @JvmStatic
    fun current(): DispatchHolder = DispatchHolder(RootScopeQualifiers(GlobalContext.get()), 0, null, null)
}
