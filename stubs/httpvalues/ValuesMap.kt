package httpvalues

/** Stand-in for a read-only map of names to value lists. */
interface ValuesMap {
    fun forEachEntry(action: (String, List<Any?>) -> Unit)
}
