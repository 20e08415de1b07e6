package g7

/** Stand-in for an obfuscated parsed date-time: year a, month b, day c, hour d, minute e, second f, nano g, offset seconds h. */
class h_2(
    @JvmField val a: Int, @JvmField val b: Int, @JvmField val c: Int, @JvmField val d: Int,
    @JvmField val e: Int, @JvmField val f: Int, @JvmField val g: Int, @JvmField val h: Int,
)
