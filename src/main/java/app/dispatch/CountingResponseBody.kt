/*
 * Wraps a response body so that reading it goes through a buffered CountingSource built from the
 * delegate's source, counter and attributes. Length and type come from the delegate.
 */
package app.dispatch

import metrics.ProgressCounter
import auth.AuthSchemeOptionsBuilder

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.buffer

class CountingResponseBody(
    val delegate: ResponseBody,
    val counter: ProgressCounter,
    val attributes: AuthSchemeOptionsBuilder
) : ResponseBody() {
    override fun contentLength(): Long = delegate.contentLength()
    
    override fun contentType(): MediaType? = delegate.contentType()
    
    override fun source(): BufferedSource {
        // Each call builds a new wrapper around whatever delegate.source() returns.
        return CountingSource(delegate.source(), counter, attributes).buffer()
    }
}
