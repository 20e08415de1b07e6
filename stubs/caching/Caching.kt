// Stand-ins for the SDK's cached credentials provider parts: the provider's name, and the
// cached credentials with their expiry.
package caching

import aws.smithy.kotlin.runtime.auth.awscredentials.Credentials
import aws.smithy.kotlin.runtime.util.ExpiringValue

class CachingProvider(val name: String)

typealias CachedValue = ExpiringValue<Credentials>
