package p1

/** Stand-in for an obfuscated set of retained slot ids; a holds them, and removing from it drops a slot. */
class K_2(@JvmField val a: MutableCollection<Any?>)
