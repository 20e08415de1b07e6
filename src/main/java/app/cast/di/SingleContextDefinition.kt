package app.cast.di

import android.app.Application
import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that returns the held context; kind 0 returns it as the [Application].
 */
class SingleContextDefinition(@JvmField val context: Context, @JvmField val kind: Int) :
    (Scope, ParametersHolder) -> Any? {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? {
        return when (kind) {
            // Kind 0 is created only for Application contexts, so this cast holds there.
            0 -> context as Application
            else -> context
        }
    }
}
