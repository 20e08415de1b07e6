package di

import org.koin.core.Koin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/** Stand-in for Koin's scope registry under the name the app's obfuscated code uses: [rootScope] is the running Koin's root scope. */
class RootScopeQualifiers(koin: Koin) {
    val rootScope = RootScope(koin.scopeRegistry.rootScope)

    /** The root scope; [find] is Koin's get by class, [resolve] its getOrNull (null when nothing is defined). */
    class RootScope(val scope: Scope) {
        fun find(clazz: KClass<*>, qualifier: Qualifier?, parameters: ParametersDefinition?): Any? =
            scope.get(clazz, qualifier, parameters)

        fun resolve(clazz: KClass<*>, qualifier: Qualifier?, parameters: ParametersDefinition?): Any? =
            scope.getOrNull(clazz, qualifier, parameters)
    }
}
