package valuelists

/** Stand-in for a container of a value list. */
interface ValueContainer {
    fun getValues(): List<*>

    fun isEffectivelyEmpty(): Boolean
}
