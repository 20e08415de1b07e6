// Stand-in: one weakly held image in the memory cache, with its extras and weight.
package cache

import image.CachedImage
import java.lang.ref.WeakReference

class CacheEntry(val image: WeakReference<CachedImage>, val extras: Map<*, *>, val weight: Long)
