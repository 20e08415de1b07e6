package app.scope

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/** Stand-in for a Koin scope under the name InjectingFragmentFactory uses: [resolve] is Koin's getOrNull by class (null when nothing is defined). */
class DefinitionScope(val scope: Scope) {
    fun resolve(clazz: KClass<*>, qualifier: Qualifier?, parameters: ParametersDefinition?): Any? =
        scope.getOrNull(clazz, qualifier, parameters)
}
