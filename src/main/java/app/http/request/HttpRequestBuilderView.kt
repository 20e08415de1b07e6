/*
 * Read-only HttpRequest over a builder. Method and body are read once at construction. URL and
 * headers are built on first access and cached, so builder edits made after that first read are
 * not seen.
 */
package app.http.request

import address.Url
import aws.smithy.kotlin.runtime.http.HttpMethod
import http.Body
import http.Headers

internal data class HttpRequestBuilderView(val builder: HttpRequestBuilder, val allowToBuilder: Boolean) :
    HttpRequest {
    override val method: HttpMethod = builder.method
    /**
     * Index 1 makes the supplier build the headers. The result is cast on read.
     */
    private val lazyHeaders: Lazy<Any?> = lazy(RequestPartSupplier(this, 1))
    override val headers: Headers get() = lazyHeaders.value as Headers

    override val body: Body = builder.body
    private val lazyUrl: Lazy<Any?> = lazy(RequestPartSupplier(this, 0))
    override val url: Url get() = lazyUrl.value as Url
    private val lazyTrailingHeaders: Lazy<Any?> = lazy(RequestPartSupplier(this, 2))
}
