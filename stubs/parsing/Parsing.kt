// Stand-ins: the value of a hex digit, and a path read from a buffer (Okio's).
package parsing

import okio.Buffer
import okio.Path
import okio.Path.Companion.toPath

object HexDigits {
    fun decode(c: Char): Int = when (c) {
        in '0'..'9' -> c - '0'
        in 'a'..'f' -> c - 'a' + 10
        in 'A'..'F' -> c - 'A' + 10
        else -> throw IllegalArgumentException("Unexpected hex digit: $c")
    }
}

object PathParser {
    fun parse(buffer: Buffer, normalize: Boolean): Path = buffer.readUtf8().toPath(normalize)
}
