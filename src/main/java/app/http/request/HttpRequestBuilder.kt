/*
 * Mutable builder that gathers a method, URL builder, header builders and body, and turns them
 * into an immutable RealHttpRequest. build() takes a snapshot of the current state. toBuilder()
 * makes a second builder with a copied URL builder and new header builders whose value lists are
 * fresh mutable lists, so list contents are not shared. The body is passed by reference to both
 * builders.
 */
package app.http.request

import address.UrlBuilder
import aws.smithy.kotlin.runtime.http.HttpMethod
import builder.Builder
import http.Body
import http.EmptyBody
import http.EmptyHeaders
import http.HeadersBuilder
import http.NoHeaders
import http.StringValuesMap

public class HttpRequestBuilder internal constructor(
    method: HttpMethod,
    private val urlBuilder: UrlBuilder,
    headers: HeadersBuilder,
    body: Body,
    public val trailingHeaders: HeadersBuilder
) : Builder<HttpRequestBuilder> {

    /**
     * The HTTP request method (GET, POST, PUT etc)
     */
    public var method: HttpMethod = method

    /**
     * Access the request url
     */
    public val url: UrlBuilder
        get() = urlBuilder

    /**
     * Access the request headers
     */
    public val headers: HeadersBuilder = headers

    /**
     * Access the request body
     */
    public var body: Body = body

    /**
     * Empty header maps become NoHeaders and EmptyHeaders instead of being built. Non-empty
     * trailing headers are wrapped in StringValuesMap directly, with no build() call.
     */
    public fun build(): RealHttpRequest = RealHttpRequest(
        method,
        url.build(),
        if (headers.values.isEmpty()) NoHeaders else headers.build(),
        body,
        if (trailingHeaders.values.isEmpty()) EmptyHeaders else StringValuesMap(trailingHeaders.values)
    )

    /**
     * Default state is a GET with a new URL builder, empty header builders and EmptyBody.
     */
    internal constructor() : this(
        HttpMethod.GET,
        UrlBuilder(),
        HeadersBuilder(1),
        EmptyBody,
        HeadersBuilder(0)
    )

    /**
     * Create a new builder instance from this instance that can be used to make copies
     */
    override fun toBuilder(): HttpRequestBuilder =
        HttpRequestBuilder(
            method,
            url.toBuilder(),
            HeadersBuilder(1).also { it.values.putAll(headers.values.mapValues { e -> e.value.toMutableList() }) },
            body,
            HeadersBuilder(0).also { it.values.putAll(trailingHeaders.values.mapValues { e -> e.value.toMutableList() }) }
        )

    override fun toString(): String =
        "HttpRequestBuilder(method=$method, url=$url, headers=$headers, body=$body, trailingHeaders=$trailingHeaders)"
}
