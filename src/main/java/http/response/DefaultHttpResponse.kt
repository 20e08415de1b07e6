/*
 * Holds an HTTP response's status, headers and body as an immutable data class, and reports a
 * one-line summary from the status code and its description.
 */
package http.response

import aws.smithy.kotlin.runtime.http.Headers as HeaderSet
import aws.smithy.kotlin.runtime.http.HttpBody as ResponseBody
import aws.smithy.kotlin.runtime.http.HttpStatusCode as StatusCode
import aws.smithy.kotlin.runtime.ProtocolResponse as SummarizedResponse

data class DefaultHttpResponse(
    val status: StatusCode,
    val headers: HeaderSet,
    val body: ResponseBody,
) : SummarizedResponse {
    override val summary: String = "HTTP ${status.value} ${status.description}"
}
