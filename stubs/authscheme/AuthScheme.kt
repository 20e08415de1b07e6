// Stand-ins for choosing an auth scheme for a request: the request, the endpoint request built for
// it and the provider that authorizes it.
package authscheme

import aws.smithy.kotlin.runtime.identity.Identity
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class AuthRequest(val executionContext: ExecutionContext, val httpRequest: Any)

class EndpointRequest(val executionContext: ExecutionContext, val signingConfig: Any?, val identity: Identity)

interface AuthSchemeProvider {
    suspend fun authorizeRequest(context: AuthRequest): Any?
}
