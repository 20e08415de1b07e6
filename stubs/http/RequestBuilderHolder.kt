// Stand-in: the request builder an S3 request serializer writes its listing and upload parameters
// into. Hands on to smithy-kotlin's HttpRequestBuilder; each value becomes a URL query parameter.
package http

import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder

class RequestBuilderHolder(val request: HttpRequestBuilder = HttpRequestBuilder()) {
    fun header(value: String, name: String) {
        request.url.parameters.decodedParameters.add(name, value)
    }
}
