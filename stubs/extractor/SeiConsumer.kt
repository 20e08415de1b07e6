// Stand-in: consumes the SEI samples of a stream.
package extractor

import androidx.media3.common.util.ParsableByteArray

interface SeiConsumer {
    fun writeSamples(presentationTimeUs: Long, buffer: ParsableByteArray)
}
