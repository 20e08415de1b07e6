package r5

/**
 * Stand-in for an obfuscated logging event being built: message (a), caller boundary (b), level (c),
 * key-value pairs (d) and cause (e).
 */
class a_2(@JvmField var c: Any?) {
    @JvmField var a: Any? = null
    @JvmField var b: Any? = null
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null
}
