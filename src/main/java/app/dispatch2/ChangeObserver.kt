/*
 * Adapts a ResourceCallback into a lifecycle Observer that compares and hashes as the callback
 * itself, so two wrappers around the same callback are equal. onChanged only casts the incoming
 * value to Resource.
 */
package app.dispatch2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import observers.ResourceCallback
import resource.Resource

/**
 * Observer wrapping [source]; equality and hash code follow the wrapped function.
 */
class ChangeObserver(
    val source: ResourceCallback,
    val index: Int
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return when (index) {
            0 -> source
            1 -> source
            else -> source
        }
    }

    /**
     * Equality holds against any Observer that is also a FunctionAdapter whose delegate equals
     * source. index never changes the result, because every branch does the same thing.
     */
    override fun equals(other: Any?): Boolean {
        return when (index) {
            0 -> other is Observer<*> && other is FunctionAdapter && source == other.getFunctionDelegate()
            1 -> other is Observer<*> && other is FunctionAdapter && source == other.getFunctionDelegate()
            else -> other is Observer<*> && other is FunctionAdapter && source == other.getFunctionDelegate()
        }
    }

    override fun hashCode(): Int {
        return when (index) {
            0 -> source.hashCode()
            1 -> source.hashCode()
            else -> source.hashCode()
        }
    }


    /**
     * A value that is not a Resource, including null, fails the cast and throws.
     */
    override fun onChanged(value: Any?)= when (index) {
        0 -> (value as Resource<*>).let { }
        1 -> (value as Resource<*>).let { }
        else -> (value as Resource<*>).let { }
    }
}
