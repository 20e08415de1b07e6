// Stand-in for Coil's real image loader (internal there): a holds its options (c: the memory cache,
// made lazily; d: the disk cache, made lazily), c its components (c: the keyers, each paired with the class it keys).
package coil3

import coil3.disk.DiskCache
import memory.RealMemoryCache

class a_2(@JvmField val a: Options, @JvmField val c: Components) {
    class Options(@JvmField val c: Lazy<RealMemoryCache?>, @JvmField val d: Lazy<DiskCache?> = lazyOf(null))

    class Components(@JvmField val c: List<Pair<Any, Any>>)
}
