// Stand-in: the auth scheme that signs nothing; smithy-kotlin's AnonymousAuthScheme.
package noauth

import auth.AuthScheme

object AnonymousAuthScheme {
    val instance: AuthScheme = aws.smithy.kotlin.runtime.http.auth.AnonymousAuthScheme
}
