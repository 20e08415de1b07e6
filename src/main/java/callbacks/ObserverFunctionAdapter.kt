package callbacks

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer backed by a Kotlin function; equality and hash follow the wrapped function.
class ObserverFunctionAdapter<T>(val variant: Int, val function: Function1<T, Unit>): Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter wrapping an equal function counts as equal,
        // so a fresh wrapper matches a registered one.
        return (other is Observer<*> && other is FunctionAdapter) && function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(value: T) {
        function(value)
    }
}
