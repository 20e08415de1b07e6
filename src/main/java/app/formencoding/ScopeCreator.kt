package app.formencoding

import component.ExtrasProvider
import composite.PrefixedCompositeWriter
import escape.FormEscaper
import fragmentscope.FragmentScopeCallback
import fragmentscope.ScopeLifecycleObserver
import globalcontainer.GlobalContainer
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.error.ScopeAlreadyCreatedException
import qualifier.ClassQualifier
import registry.RootScopeQualifiers
import scope.DefinitionScope
import scopeid.ScopeIds

/**
 * Callback whose work is picked by [kind]: 0 writes [flag] into a form encoder's buffer,
 * 1 finds or creates the scope of a fragment, any other value passes the negated [flag] on.
 */
class ScopeCreator(val kind: Int, val target: Any, val flag: Boolean) : () -> Any {

    override fun invoke(): Any = when (kind) {
        0 -> {
            // Fails with ClassCastException unless target is a PrefixedCompositeWriter whose
            // parent is a PrefixedEncoder.
            val encoder = (target as PrefixedCompositeWriter).parent as PrefixedEncoder
            // Only the escaped "true" or "false" is appended, so any key and separator must
            // already be in the buffer.
            val text = FormEscaper.FORM.escape(flag.toString())
            encoder.buffer.append(0, text.length, text)
            Unit
        }
        1 -> {
            val fragment = target as ScopeFragment
            // ExtrasProvider fragments use their own container. Others use the global one and
            // throw if none has been started.
            val isProvider = fragment is ExtrasProvider
            val container = if (isProvider) {
                (fragment as ExtrasProvider).container()
            } else {
                GlobalContainer.instance ?: throw IllegalStateException("KoinApplication has not been started")
            }
            val scopeId = ScopeIds.scopeIdOf(fragment)
            val registry = container.registry as RootScopeQualifiers
            // A scope already stored under this fragment's id is reused, so a fragment gets at
            // most one scope.
            var scope = registry.scopes[scopeId] as DefinitionScope?
            if (scope == null) {
                val scopeContainer = if (isProvider) {
                    (fragment as ExtrasProvider).container()
                } else {
                    GlobalContainer.instance ?: throw IllegalStateException("KoinApplication has not been started")
                }
                val newScopeId = ScopeIds.scopeIdOf(fragment)
                val qualifier = ClassQualifier(fragment::class)
                val scopeRegistry = scopeContainer.registry as RootScopeQualifiers
                val registryContainer = scopeRegistry.container
                registryContainer.logger.debug("| (+) Scope - id:'$newScopeId' q:'$qualifier'")
                val qualifiers = scopeRegistry.qualifiers
                // The qualifier is registered only once, however many fragments of this class
                // create scopes.
                if (!qualifiers.contains(qualifier)) {
                    registryContainer.logger.debug("| Scope '$qualifier' not defined. Creating it ...")
                    qualifiers.add(qualifier)
                }
                val scopes = scopeRegistry.scopes
                // The qualifier added above stays registered even when this throws.
                if (scopes.containsKey(newScopeId)) {
                    throw ScopeAlreadyCreatedException("Scope with id '$newScopeId' is already created")
                }
                scope = DefinitionScope(qualifier, newScopeId, false, registryContainer)
                registryContainer.logger.debug("|- Scope source set id:'$newScopeId' -> $fragment")
                scope.source = fragment
                kotlin.collections.d_2.Z(scope.linkedScopes, arrayOf(scopeRegistry.rootScope))
                // The scope is stored before the observer is attached, so a second lookup during
                // attachment finds it.
                scopes[newScopeId] = scope
                scope.callbacks.add(FragmentScopeCallback())
                fragment.lifecycle.a(ScopeLifecycleObserver(scope))
            }
            // With flag set, the same scope is returned and only a debug message is logged.
            if (flag) {
                fragment.activity
                scope.container.logger.debug(
                    "Fragment '$fragment' can't be linked to parent activity scope. No Parent Activity Scope found."
                )
            }
            scope
        }
        else -> {
            (target as (Boolean) -> Unit)(!flag)
            Unit
        }
    }
}
