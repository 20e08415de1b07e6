// Stand-in: a channel bytes are read from.
package channel

import bytes.Buffer

interface ByteReadChannel {
    fun isClosedForRead(): Boolean
    suspend fun read(sink: Buffer, limit: Long): Long
}
