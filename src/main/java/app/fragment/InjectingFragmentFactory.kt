/*
 * Builds fragments by first asking a dependency scope for an instance of the named class. It falls
 * back to the platform's reflective no-argument construction only when the scope returns null. The
 * scope is the one passed in or, when that is null, the root scope taken from
 * ResourceHelper.current() at the time of each call.
 */
package app.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.component.ExtrasProvider
import app.di.ResourceHelper
import app.reflect.toKClass
import di.RootScopeQualifiers.RootScope
import media.DispatchHolder
import java.lang.reflect.InvocationTargetException

class InjectingFragmentFactory(val delegate: RootScope?) : FragmentFactory(), ExtrasProvider {

    /**
     * Read afresh from ResourceHelper.current() on every access, so nothing is cached.
     */
    override val componentManager: DispatchHolder
        get() = ResourceHelper.current()

    override fun instantiate(
        classLoader: ClassLoader,
        className: String,
    ): Fragment {
        // A class name that cannot be loaded throws ClassNotFoundException here, before either
        // resolution path and outside the wrapping below.
        val clazz = Class.forName(className).toKClass()

        // Resolve from the given scope, or from the root scope when none is given.
        val fragment = if (delegate != null) {
            delegate.resolve(clazz, null, null) as Fragment?
        } else {
            (ResourceHelper.current().scopeRegistry as di.RootScopeQualifiers).rootScope.resolve(clazz, null, null) as Fragment?
        }

        // Each reflective failure below is rethrown as Fragment.InstantiationException, with the
        // original exception kept as its cause.
        return fragment ?: try {
            // If no fragment is found, fall back to the reflective instantiation.
            FragmentFactory.loadFragmentClass(classLoader, className).getConstructor().newInstance() as Fragment
        } catch (e: InstantiationException) {
            throw Fragment.InstantiationException("Unable to instantiate fragment $className: make sure class name exists, is public, and has an empty constructor that is public", e)
        } catch (e: IllegalAccessException) {
            throw Fragment.InstantiationException("Unable to instantiate fragment $className: make sure class name exists, is public, and has an empty constructor that is public", e)
        } catch (e: NoSuchMethodException) {
            throw Fragment.InstantiationException("Unable to instantiate fragment $className: could not find Fragment constructor", e)
        } catch (e: InvocationTargetException) {
            throw Fragment.InstantiationException("Unable to instantiate fragment $className: calling Fragment constructor caused an exception", e)
        }
    }

}
