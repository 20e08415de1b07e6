// Stand-ins for endpoint resolution: a resolver, its result (smithy-kotlin's Endpoint) and the
// attribute key that carries the auth schemes of an endpoint.
package endpoints

import aws.smithy.kotlin.runtime.collections.AttributeKey
import signing.SigningOptions

typealias EndpointResult = aws.smithy.kotlin.runtime.client.endpoints.Endpoint

interface EndpointResolver {
    suspend fun resolveEndpoint(params: Any): Any
}

object AuthSchemes {
    val SCHEMES_KEY = AttributeKey<List<SigningOptions>>("aws.smithy.kotlin#endpointAuthSchemes")
}

/** The endpoint parameters of a service: a given endpoint, or a region with FIPS and dual-stack flags. */
class EndpointParameters(val endpoint: String?, val region: String?, val useFips: Boolean?, val useDualStack: Boolean?)
