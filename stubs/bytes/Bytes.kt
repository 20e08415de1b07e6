// Stand-ins: byte buffers and sources; Okio's.
package bytes

import okio.buffer

typealias Buffer = okio.Buffer
typealias BufferedSource = okio.BufferedSource
typealias Source = okio.Source

object Sources {
    fun buffer(source: Source): BufferedSource = source.buffer()
}
