// Stand-in: the container's scope registry. It hands on to a Koin instance of its own: the root
// scope resolves from that Koin's instance registry, which DefinitionRegistry fills.
package scopes

import org.koin.core.Koin
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ScopeTable(val owner: Any) {
    val koin = Koin()

    val rootScope: Scope get() = koin.scopeRegistry.rootScope

    @Suppress("UNCHECKED_CAST")
    val scopeDefinitions: MutableSet<Qualifier> get() = koin.scopeRegistry.scopeDefinitions as MutableSet<Qualifier>
}
