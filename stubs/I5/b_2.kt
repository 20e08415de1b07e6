// Stand-in for an obfuscated service client config: m0 is its auth scheme resolver (b: the
// options per operation name, c: the default options).
package I5

class b_2(@JvmField val m0: Resolver) {
    class Resolver(@JvmField val b: Map<*, *>, @JvmField val c: List<*>)
}
