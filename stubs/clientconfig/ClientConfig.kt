// Stand-in: a service client's config, as far as auth needs it.
package clientconfig

import identity.IdentityProvider

interface ClientConfig {
    val credentialsProvider: IdentityProvider
}
