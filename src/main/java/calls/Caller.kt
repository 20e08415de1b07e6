package calls

import java.lang.reflect.Type

/** Something reflection calls with one argument per parameter type. */
interface Caller {
    val parameterTypes: List<Type>
}
