// Stand-in: one weakly held image in the memory cache, with its extras and weight.
package cache

import coil3.Image
import java.lang.ref.WeakReference

@Suppress("UNCHECKED_CAST")
class CacheEntry(val image: WeakReference<Image>, extras: Map<*, *>, val weight: Long) {
    val extras: Map<String, Any> = extras as Map<String, Any>
}
