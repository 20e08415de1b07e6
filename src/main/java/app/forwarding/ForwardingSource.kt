/*
 * Wraps a ByteSource and passes each of its four calls, timeout, metadata, execute and close,
 * straight to delegate with the same arguments and result. The delegate is also handed to
 * DelegatingBase, and close propagates the delegate's IOException.
 */
package app.forwarding

import delegation.DelegatingBase
import app.http.request.RealHttpRequest
import request.Request2
import timeout.Timeout
import transport.ByteSource
import transport.Metadata2
import java.io.IOException

class ForwardingSource(@JvmField val delegate: ByteSource) : DelegatingBase(delegate), ByteSource {
    override fun getTimeout(): Timeout {
        return delegate.getTimeout()
    }

    override fun getMetadata(): Metadata2 {
        return delegate.getMetadata()
    }

    override suspend fun execute(request: Request2, body: RealHttpRequest): Any? {
        return delegate.execute(request, body)
    }

    @Throws(IOException::class)
    override fun close() {
        delegate.close()
    }
}
