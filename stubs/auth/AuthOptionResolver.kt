// Stand-ins: the request an operation's auth options are picked for (its smithy-kotlin execution
// context) and the resolver that picks them.
package auth

import aws.smithy.kotlin.runtime.operation.ExecutionContext

class AuthRequest(val context: ExecutionContext)

interface AuthOptionResolver {
    suspend fun resolveOptions(request: AuthRequest): List<*>
}
