// Stand-in: a resolved endpoint; smithy-kotlin's Endpoint.
package routing

typealias ResolvedEndpoint = aws.smithy.kotlin.runtime.client.endpoints.Endpoint
