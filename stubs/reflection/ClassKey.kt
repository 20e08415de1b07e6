// Stand-in: the class a Koin definition is registered for.
package reflection

typealias ClassKey = kotlin.reflect.KClass<*>
