// Stand-in: a class reference; Kotlin's KClass.
package reflection

typealias ClassReference = kotlin.reflect.KClass<*>
