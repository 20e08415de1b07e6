package app.dispatch

import app.ui.readmore.ComposeUtils
import auth.AuthSchemeOptionsBuilder
import metrics.ProgressCounter
import okio.Buffer
import okio.ForwardingSource
import okio.Source

/** Source that reports each chunk read from [delegate] to [counter]; end of stream (-1) is not reported. */
class CountingSource(
    delegate: Source,
    val counter: ProgressCounter,
    val attributes: AuthSchemeOptionsBuilder
) : ForwardingSource(delegate) {
    override fun read(sink: Buffer, byteCount: Long): Long {
        val read = super.read(sink, byteCount)
        if (read > 0L) ComposeUtils.checkAttributes(counter, read, attributes)
        return read
    }
}
