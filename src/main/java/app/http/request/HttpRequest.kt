package app.http.request

import address.Url
import aws.smithy.kotlin.runtime.http.HttpMethod
import http.Body
import http.Headers

/** An HTTP request: method, url, headers and body. */
interface HttpRequest {
    val method: HttpMethod
    val url: Url
    val headers: Headers
    val body: Body
}
