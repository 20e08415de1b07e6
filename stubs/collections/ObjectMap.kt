package collections

/** Stand-in name for a scatter map of objects: androidx.collection's MutableScatterMap. */
typealias ObjectMap = androidx.collection.MutableScatterMap<Any?, Any?>
