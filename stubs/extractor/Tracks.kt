// Stand-ins: track outputs and the extractor output (media3's), and the CEA caption reader.
package extractor

import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.CeaUtil

typealias TrackOutput = androidx.media3.extractor.TrackOutput
typealias DiscardingTrackOutput = androidx.media3.extractor.DiscardingTrackOutput
typealias ExtractorOutput = androidx.media3.extractor.ExtractorOutput

object CeaReader {
    fun consume(presentationTimeUs: Long, data: ParsableByteArray, outputs: Array<TrackOutput?>) =
        CeaUtil.consume(presentationTimeUs, data, outputs.requireNoNulls())
}
