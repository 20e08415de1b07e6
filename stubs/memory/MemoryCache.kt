// Stand-ins for Coil's memory cache: keys and values (Coil's), and the cache: a strong part and
// weakly held entries per key.
package memory

import cache.CacheEntry

typealias CacheKey = coil3.memory.MemoryCache.Key
typealias CacheValue = coil3.memory.MemoryCache.Value

class RealMemoryCache {
    val lock = Any()
    val strongCache = HashMap<CacheKey, CacheValue>()
    val weakCache = WeakEntries()

    class WeakEntries {
        val entries = LinkedHashMap<CacheKey, ArrayList<CacheEntry>>()

        /** Drops the entries whose images were collected, and the keys left with none. */
        fun cleanUp() {
            val iterator = entries.values.iterator()
            while (iterator.hasNext()) {
                val list = iterator.next()
                list.removeAll { it.image.get() == null }
                if (list.isEmpty()) iterator.remove()
            }
        }
    }
}
