// Stand-in: a cache of images by key (Coil's weak memory cache role).
package cache

import coil3.Image
interface ResponseCache {
    fun put(key: CacheKey, value: Image, attributes: Map<*, *>, timestamp: Long)
    fun lookup(key: CacheKey): CacheEntry?
    fun contains(key: CacheKey): Boolean
    fun trimToSize(maxSize: Long)
    fun getCurrentSize(): Long
    fun clear()
}
