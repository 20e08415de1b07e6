/*
 * Serves as a function object with two roles chosen by kind. With kind 0 it takes a Koin Module
 * and registers the held context as a singleton whose definition is a SingleContextDefinition.
 * With any other kind it ignores its argument, inflates a layout and sets up the cast route button
 * inside it. The Application branch also binds Context, so both types resolve to the same
 * instance.
 */
package app.cast.di

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.dsl.bind

/**
 * Kind 0 declares the context singletons of a Koin module; any other kind inflates
 * the cast button view.
 */
class CastModuleDefinitions(@JvmField val context: Context, @JvmField val kind: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                // The argument must be a Koin Module, or this cast throws ClassCastException.
                val module = arg as Module
                if (context is Application) {
                    // The application is also bound as the plain Context.
                    module.single<Application>(
                        definition = SingleContextDefinition(context, 0) as Definition<Application>
                    ) bind Context::class
                } else {
                    module.single<Context>(
                        definition = SingleContextDefinition(context, 1) as Definition<Context>
                    )
                }
                return Unit
            }
            else -> {
                // With a null parent and attachToRoot false, the inflated root itself is returned
                // to the caller.
                val view = LayoutInflater.from(context).inflate(2131558441, null, false)
                CastButtonFactory.setUpMediaRouteButton(context, view.findViewById<MediaRouteButton>(2131362065))
                return view
            }
        }
    }
}
