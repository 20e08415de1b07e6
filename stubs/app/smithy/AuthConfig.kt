// Stand-in: the auth scheme settings of a generated service client (smithy-kotlin).
package app.smithy

class AuthConfig private constructor(
    val useDualStack: Boolean,
    val endpoint: String?,
    val region: String?,
    val useFips: Boolean?
) {
    companion object {
        /** [mask] marks the arguments left at their defaults. */
        fun create(useDualStack: Boolean, endpoint: String?, region: String?, useFips: Boolean?, mask: Int): AuthConfig =
            AuthConfig(useDualStack, endpoint, region, useFips)
    }
}
