// Stand-in: a map keyed by long; androidx.collection's MutableLongObjectMap.
package sparse

import androidx.collection.MutableLongObjectMap

class LongMap(initialCapacity: Int?) {
    private val map = MutableLongObjectMap<Any?>(initialCapacity ?: 6)

    fun get(key: Long): Any? = map[key]
    fun put(key: Long, value: Any?) { map[key] = value }
    fun remove(key: Long): Any? = map.remove(key)
}
