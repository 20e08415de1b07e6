/*
 * Stores typed settings found by Key identity, so two Keys sharing one name never match.
 */
package app.request

/** A request's typed settings. */
class Request2(private val values: Map<Key<*>, Any> = emptyMap()) {
    class Key<T>(val name: String)

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: Key<T>): T? = values[key] as T?
}
