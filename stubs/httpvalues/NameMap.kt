package httpvalues

import java.util.TreeMap

/** Stand-in for the name-to-values map of HTTP values; names compare without case, as header names do. */
class NameMap : TreeMap<String, MutableList<Any?>>(String.CASE_INSENSITIVE_ORDER)
