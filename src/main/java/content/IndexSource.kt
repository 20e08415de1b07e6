package content

/** Holds the index of the clip an action applies to; null while none is known. */
class IndexSource(var index: Int? = null)
