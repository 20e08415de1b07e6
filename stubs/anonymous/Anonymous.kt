// Stand-ins: the anonymous identity and its provider; smithy-kotlin's.
package anonymous

import aws.smithy.kotlin.runtime.identity.Identity
import aws.smithy.kotlin.runtime.identity.IdentityProvider

object AnonymousIdentityProvider {
    val instance: IdentityProvider = aws.smithy.kotlin.runtime.http.auth.AnonymousIdentityProvider
}

object AnonymousIdentity {
    val instance: Identity = aws.smithy.kotlin.runtime.http.auth.AnonymousIdentity
}
