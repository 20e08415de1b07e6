// Stand-in for Coil's real image loader (internal there): a holds its options (c: the memory cache,
// made lazily), c its components (c: the keyers, each paired with the class it keys).
package coil3

import memory.RealMemoryCache

class a_2(@JvmField val a: Options, @JvmField val c: Components) {
    class Options(@JvmField val c: Lazy<RealMemoryCache?>)

    class Components(@JvmField val c: List<Pair<Any, Any>>)
}
