package app.maps

/** A map entry holding [key] and [value]. */
data class MapEntry<K, V>(override val key: K, override val value: V) : Map.Entry<K, V>
