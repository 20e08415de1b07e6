/*
 * Forwards every write to a buffered sink and, after each write, passes the byte count along with
 * the counter and attributes to ComposeUtils.checkAttributes. Closing emits any buffered bytes
 * before closing the delegate.
 */
package app.dispatch

import app.ui.readmore.ComposeUtils
import metrics.ProgressCounter
import auth.AuthSchemeOptionsBuilder

import okio.Buffer
import okio.BufferedSink
import okio.Sink
import okio.Timeout

class CountingForwardingSink(
    val delegate: BufferedSink,
    val counter: ProgressCounter,
    val attributes: AuthSchemeOptionsBuilder
) : Sink {
    
    override fun close() {
        delegate.emit()
        delegate.close()
    }
    
    override fun flush() {
        delegate.flush()
    }
    
    override fun timeout(): Timeout = delegate.timeout()
    
    override fun write(source: Buffer, byteCount: Long) {
        delegate.write(source, byteCount)
        // This runs only after the delegate accepts the bytes, so a write that throws is not
        // reported.
        ComposeUtils.checkAttributes(counter, byteCount, attributes)
    }
}
