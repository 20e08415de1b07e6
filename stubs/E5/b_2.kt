// Stand-in for an obfuscated header value encoder: a.a percent-encodes what a header can't carry.
package E5

object b_2 {
    @JvmField
    val a = Encoder()

    class Encoder {
        fun a(value: String): String = buildString {
            for (c in value) {
                if (c.code in 0x20..0x7e) append(c) else append(java.net.URLEncoder.encode(c.toString(), "UTF-8"))
            }
        }
    }
}
