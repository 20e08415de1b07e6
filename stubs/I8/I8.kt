// Stand-ins for obfuscated Glide engine keys: k_2 holds a key's parts (c, d), l and q_2 are them.
package I8

class l

class k_2(@JvmField val c: Any?, @JvmField val d: Any?)
