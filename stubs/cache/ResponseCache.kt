// Stand-in: a cache of images by key (Coil's weak memory cache role).
package cache

import payload.CachedValue

interface ResponseCache {
    fun put(key: CacheKey, value: CachedValue, attributes: Map<*, *>, timestamp: Long)
    fun lookup(key: CacheKey): CacheEntry?
    fun contains(key: CacheKey): Boolean
    fun trimToSize(maxSize: Long)
    fun getCurrentSize(): Long
    fun clear()
}
