package suppliers

/** Stand-in for a supplier that asks its source once and keeps the answer. */
class Provider(private val source: () -> Any?) {
    private val value by lazy(source)

    fun get(): Any? = value
}
