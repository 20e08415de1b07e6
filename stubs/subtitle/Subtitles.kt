// Stand-ins for writing subtitle samples: cues with their timing (media3's CuesWithTiming), their
// encoding (media3's CueEncoder), a sample, and the writer that keeps samples and writes those at
// or after its seek position.
package subtitle

import androidx.media3.common.C
import androidx.media3.common.text.Cue
import androidx.media3.extractor.text.CueEncoder

typealias TimedCues = androidx.media3.extractor.text.CuesWithTiming

object CueSerializer {
    fun encode(cues: List<Cue>, durationUs: Long): ByteArray = CueEncoder().encode(cues, durationUs)
}

class SubtitleSample(val data: ByteArray, val timeUs: Long)

abstract class SubtitleSampleWriter {
    val samples = ArrayList<SubtitleSample>()
    var seekTimeUs = C.TIME_UNSET

    abstract fun writeSample(sample: SubtitleSample)
}
