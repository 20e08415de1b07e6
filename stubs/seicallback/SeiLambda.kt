// Stand-in: the SEI consumer; kind 22 writes CEA-608/708 captions to the holder's caption tracks
// through media3's CeaUtil.
package seicallback

import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.CeaUtil
import androidx.media3.extractor.TrackOutput
import media.DispatchHolder

class SeiLambda(val holder: DispatchHolder, val kind: Int) : (Long, ParsableByteArray) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(timeUs: Long, payload: ParsableByteArray) {
        if (kind == 22) {
            CeaUtil.consume(timeUs, payload, holder.secondary as Array<TrackOutput>)
        }
    }
}
