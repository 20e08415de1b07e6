// Stand-ins: a caption sample output (media3's TrackOutput) and the CEA-608/708 SEI consumer (media3's CeaUtil).
package cea

import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.CeaUtil

typealias SampleOutput = androidx.media3.extractor.TrackOutput

object CaptionConsumer {
    fun consume(presentationTimeUs: Long, buffer: ParsableByteArray, outputs: Array<SampleOutput>) =
        CeaUtil.consume(presentationTimeUs, buffer, outputs)
}
