package dc

/** Stand-in for Kotlin's four-argument function type (Function4) under its shrunk name; d is its call. */
interface p_2 : (Any?, Any?, Any?, Any?) -> Any? {
    fun d(p0: Any?, p1: Any?, p2: Any?, p3: Any?): Any?

    override fun invoke(p0: Any?, p1: Any?, p2: Any?, p3: Any?): Any? = d(p0, p1, p2, p3)
}
