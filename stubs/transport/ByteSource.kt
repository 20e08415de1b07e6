// Stand-ins for the transport a ForwardingSource wraps: a closeable source that executes requests and
// reports its timeout and metadata. Only the members the wrapper forwards.
package transport

import app.http.request.RealHttpRequest
import request.Request2
import timeout.Timeout
import java.io.Closeable

interface ByteSource : Closeable {
    fun getTimeout(): Timeout
    fun getMetadata(): Metadata2
    suspend fun execute(request: Request2, body: RealHttpRequest): Any?
}

/** Facts about a source, by name. */
class Metadata2(val values: Map<String, Any?> = emptyMap())
