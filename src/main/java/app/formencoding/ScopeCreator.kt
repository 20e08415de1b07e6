package app.formencoding

import org.koin.core.component.KoinComponent as ExtrasProvider
import org.koin.core.component.getScopeId
import composite.PrefixedCompositeWriter
import escape.FormEscaper
import fragmentscope.FragmentScopeCallback
import fragmentscope.ScopeLifecycleObserver
import org.koin.core.context.GlobalContext as GlobalContainer
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.error.ScopeAlreadyCreatedException
import org.koin.core.qualifier.TypeQualifier as ClassQualifier
import org.koin.core.scope.Scope as DefinitionScope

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
                (fragment as ExtrasProvider).getKoin()
            } else {
                GlobalContainer.getOrNull() ?: throw IllegalStateException("KoinApplication has not been started")
            }
            val scopeId = fragment.getScopeId()
            // A scope already stored under this fragment's id is reused, so a fragment gets at
            // most one scope.
            var scope: DefinitionScope? = container.getScopeOrNull(scopeId)
            if (scope == null) {
                val scopeContainer = if (isProvider) {
                    (fragment as ExtrasProvider).getKoin()
                } else {
                    GlobalContainer.getOrNull() ?: throw IllegalStateException("KoinApplication has not been started")
                }
                val newScopeId = fragment.getScopeId()
                val qualifier = ClassQualifier(fragment::class)
                // The registry logs the new scope, registers the qualifier only once, however many
                // fragments of this class create scopes (it stays registered even when this throws
                // ScopeAlreadyCreatedException), sets the fragment as the scope's source, links the
                // root scope and stores the scope before the observer is attached, so a second
                // lookup during attachment finds it.
                scope = scopeContainer.createScope(newScopeId, qualifier, fragment)
                scope.registerCallback(FragmentScopeCallback())
                fragment.lifecycle.addObserver(ScopeLifecycleObserver(scope))
            }
            // With flag set, the same scope is returned and only a debug message is logged.
            if (flag) {
                fragment.activity
                scope.logger.debug(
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
