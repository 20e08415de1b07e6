package app.koin

import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.module.Module

/** Koin's global context, as loadKoinModules uses it. */
object KoinGlobals {
    val lock: Any get() = GlobalContext

    /** The started Koin, null before startKoin. */
    val application: KoinModules? get() = GlobalContext.getOrNull()?.let(::KoinModules)
}

class KoinModules(val koin: Koin) {
    fun loadModules(modules: List<*>, allowOverride: Boolean, createEagerInstances: Boolean) {
        koin.loadModules(modules.map { it as Module }, allowOverride, createEagerInstances)
    }
}
