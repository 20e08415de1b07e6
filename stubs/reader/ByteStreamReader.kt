// Stand-ins: a reader of image header bytes (Glide's DefaultImageHeaderParser.Reader, private
// there) and the exception it throws at the end of the stream.
package reader

import java.io.IOException

interface ByteStreamReader {
    fun getUInt16(): Int
    fun getUInt8(): Short
    fun read(byteCount: Int, buffer: ByteArray): Int
    fun skip(byteCount: Long): Long
}

class EndOfFileException : IOException("Unexpectedly reached end of a file")
