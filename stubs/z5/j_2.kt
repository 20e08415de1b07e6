package z5

/** Stand-in for an obfuscated URL authority; b is its host name. */
class j_2(@JvmField val b: String)
