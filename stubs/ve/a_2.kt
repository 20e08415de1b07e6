package ve

/** Stand-in for an obfuscated key-value pair of a logging event: key a, value b. */
class a_2(@JvmField val a: String?, @JvmField val b: Any?)
