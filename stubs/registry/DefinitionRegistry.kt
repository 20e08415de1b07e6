// Stand-in: the container's instance registry. Its index is the instance map of the Koin behind the
// container's ScopeTable, so what is indexed here resolves from the root scope.
package registry

import media.DispatchHolder
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import scopes.ScopeTable
import java.util.concurrent.ConcurrentHashMap

class DefinitionRegistry(val koin: DispatchHolder) {
    val instances: MutableMap<String, InstanceFactory<*>>
        get() = (koin.primary as ScopeTable).koin.instanceRegistry.instances as MutableMap<String, InstanceFactory<*>>

    val eagerInstances = ConcurrentHashMap<Int, SingleInstanceFactory<*>>()
}
