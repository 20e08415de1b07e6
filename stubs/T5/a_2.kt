package T5

/** Stand-in for obfuscated string and signing helpers: F cuts a string at the delimiter, z sets the SigV4 signing attributes. */
object a_2 {
    @JvmStatic
    fun F(text: String, delimiter: String): String = text.substringBefore(delimiter)

    @JvmStatic
    fun z(attributes: q6.b_2, unsignedPayload: Boolean, signingName: String?, disableDoubleEncoding: Boolean?, normalizeUriPath: Boolean?) {
        val target = attributes as com.bumptech.glide.MutableAttrs
        target.a(g6.a_2.UNSIGNED_PAYLOAD, unsignedPayload)
        signingName?.let { target.a(g6.a_2.SIGNING_NAME, it) }
        disableDoubleEncoding?.let { target.a(g6.a_2.DISABLE_DOUBLE_ENCODING, it) }
        normalizeUriPath?.let { target.a(g6.a_2.NORMALIZE_URI_PATH, it) }
    }
}
