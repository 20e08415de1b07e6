// Stand-in: one weakly held image in the memory cache, with its extras and weight.
package cache

import image.CachedImage
import java.lang.ref.WeakReference

@Suppress("UNCHECKED_CAST")
class CacheEntry(val image: WeakReference<CachedImage>, extras: Map<*, *>, val weight: Long) {
    val extras: Map<String, Any> = extras as Map<String, Any>
}
