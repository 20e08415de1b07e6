package delegation

/** Stand-in base of wrappers: holds the wrapped object and names it in toString. */
open class DelegatingBase(private val wrapped: Any) {
    override fun toString(): String = "${javaClass.simpleName}($wrapped)"
}
