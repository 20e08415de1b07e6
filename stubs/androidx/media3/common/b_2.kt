package androidx.media3.common

/** Stand-in for an obfuscated media3 value no media3 artifact holds under this name; built from a builder. */
class b_2(@JvmField val builder: Any?)
