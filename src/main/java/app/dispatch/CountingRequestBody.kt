/*
 * Wraps a request body so that its upload passes through a CountingForwardingSink. Length, type,
 * duplex and one-shot answers come straight from the wrapped body, and each writeTo call layers a
 * fresh buffer over a new counting sink.
 */
package app.dispatch

import metrics.ProgressCounter
import auth.AuthSchemeOptionsBuilder

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.buffer

class CountingRequestBody(
    val delegate: RequestBody,
    val counter: ProgressCounter,
    val attributes: AuthSchemeOptionsBuilder
) : RequestBody() {
    override fun contentLength(): Long = delegate.contentLength()
    
    override fun contentType(): MediaType? = delegate.contentType()
    
    override fun isDuplex(): Boolean = delegate.isDuplex()
    
    override fun isOneShot(): Boolean = delegate.isOneShot()
    
    override fun writeTo(sink: BufferedSink) {
        val forwardingSink = CountingForwardingSink(sink, counter, attributes)
        val newSink = forwardingSink.buffer()
        delegate.writeTo(newSink)
        // Push out whatever the delegate left in the buffer.
        if (newSink.isOpen) {
            // This uses emit rather than close, because closing would run
            // CountingForwardingSink.close and close the caller's sink as well.
            newSink.emit()
        }
    }
}
