/*
 * Immutable request produced by HttpRequestBuilder.build. As a data class, its equality covers all
 * five fields, including the private trailing headers.
 */
package app.http.request

import address.Url
import aws.smithy.kotlin.runtime.http.HttpMethod
import http.Body
import http.Headers
import http.StringValues

public data class RealHttpRequest(
    override val method: HttpMethod,
    override val url: Url,
    override val headers: Headers,
    override val body: Body,
    private val trailingHeaders: StringValues
) : HttpRequest
