// Stand-ins: buffering an okio source, and reading a buffered source as an InputStream.
package io

import okio.BufferedSource
import okio.Source
import okio.buffer
import java.io.InputStream

object Buffering {
    fun buffer(source: Source): BufferedSource = source.buffer()
}

/** Reads [source] through okio's own stream; [mode] is kept for the callers' signature. */
class SourceInputStream(source: BufferedSource, val mode: Int) : InputStream() {
    private val stream = source.inputStream()
    override fun read(): Int = stream.read()
    override fun read(b: ByteArray, off: Int, len: Int): Int = stream.read(b, off, len)
    override fun available(): Int = stream.available()
    override fun close() = stream.close()
}
