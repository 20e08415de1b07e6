package app.registry

import app.scope.DefinitionScope
import org.koin.core.Koin

/** Stand-in for Koin's scope registry under the name InjectingFragmentFactory uses: [rootScope] is the running Koin's root scope. */
class RootScopeQualifiers(koin: Koin) {
    val rootScope = DefinitionScope(koin.scopeRegistry.rootScope)
}
