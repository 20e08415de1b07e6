// Stand-in: a definition module (its mappings, eager instances, scopes, included modules); Koin's Module.
package modules

import org.koin.core.qualifier.Qualifier

typealias DependencyModule = org.koin.core.module.Module

/** The scope qualifiers the module declares (Koin keeps the accessor internal to its own Kotlin code). */
val DependencyModule.scopes: MutableSet<Qualifier> get() = KoinModules.scopesOf(this)
