// Stand-ins: an identity provider (smithy-kotlin's), and the config that names one per auth scheme.
package identity

typealias IdentityProvider = aws.smithy.kotlin.runtime.identity.IdentityProvider

interface IdentityProviderConfig {
    fun resolveAuthScheme(schemeId: String): IdentityProvider
}

typealias IdentitySource = IdentityProvider

/** Gives the identity provider of an auth scheme id. */
interface IdentityResolver {
    fun providerForScheme(schemeId: String): IdentitySource
}
