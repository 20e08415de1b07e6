package g6

/** Stand-in for the names of the SigV4 signing attributes; b is the signing region set. */
object a_2 {
    const val b = "SigningRegionSet"
    const val SIGNING_NAME = "SigningService"
    const val UNSIGNED_PAYLOAD = "UnsignedPayload"
    const val DISABLE_DOUBLE_ENCODING = "DisableDoubleUriEncode"
    const val NORMALIZE_URI_PATH = "NormalizeUriPath"
}
