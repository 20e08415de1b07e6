package entries

/** Stand-in for one entry of a value list; a trivial entry carries nothing. */
interface ValueEntry {
    fun isTrivial(): Boolean
}
