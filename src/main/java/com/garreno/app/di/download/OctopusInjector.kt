package com.garreno.app.di.download

import provider.ExtrasProvider

/** Resolves a dependency of a component from the Koin it names. */
object OctopusInjector {
    fun <T : Any> get(clazz: Class<T>, inject: ExtrasProvider): T = inject.getDefaultComponent().get(clazz.kotlin)
}
