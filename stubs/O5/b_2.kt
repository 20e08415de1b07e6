// Stand-in for an obfuscated service client config: m0 is its auth scheme resolver (b: the
// options per operation name, c: the default options).
package O5

class b_2(@JvmField val m0: I5.b_2.Resolver)
