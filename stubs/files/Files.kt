// Stand-ins: file paths and buffers (Okio's), and the range check of a byte array slice.
package files

typealias FilePath = okio.Path
typealias DataBuffer = okio.Buffer

object OffsetChecks {
    fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
        if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
            throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
        }
    }
}
