// Stand-in: the SigV4 signing settings an endpoint names.
package signing

data class SigningOptions(
    val disableDoubleUriEncode: Boolean,
    val signingName: String?,
    val signingRegion: String?,
    val disableNormalizePath: Boolean
) {
    companion object {
        /** [mask] marks the arguments left at their defaults. */
        fun create(disableDoubleUriEncode: Boolean, signingName: String?, signingRegion: String?, disableNormalizePath: Boolean, mask: Int) =
            SigningOptions(disableDoubleUriEncode, signingName, signingRegion, disableNormalizePath)
    }
}
