// Stand-ins: an auth scheme (smithy-kotlin's AuthScheme) and the client part that picks one by id.
package auth

typealias AuthScheme = aws.smithy.kotlin.runtime.http.auth.AuthScheme

interface TagAdapter {
    fun resolveAuthScheme(schemeId: String): AuthScheme
}
