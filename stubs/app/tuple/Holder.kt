// Stand-in: a small tuple: a cache key (URI or bytes) with its result, or the cues of a parsed
// subtitle, which it serves as a media3 Subtitle.
package app.tuple

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.text.Cue
import androidx.media3.common.util.Util
import androidx.media3.extractor.text.Subtitle
import app.media.adapter.TimestampOffset

class Holder : Subtitle {
    var uriKey: Uri? = null
    var byteKey: ByteArray? = null
    var result: Any? = null
    private val cues: List<TimestampOffset>
    private val eventTimesUs: LongArray

    constructor(uri: Uri, result: Any?) : this(emptyList()) {
        uriKey = uri
        this.result = result
    }

    constructor(bytes: ByteArray, result: Any?) : this(emptyList()) {
        byteKey = bytes
        this.result = result
    }

    constructor(cues: List<TimestampOffset>) {
        this.cues = ArrayList(cues)
        eventTimesUs = cues.flatMap { listOf(it.startTimeUs, it.endTimeUs) }.distinct().sorted().toLongArray()
    }

    override fun getNextEventTimeIndex(timeUs: Long): Int {
        val index = Util.binarySearchCeil(eventTimesUs, timeUs, false, false)
        return if (index < eventTimesUs.size) index else C.INDEX_UNSET
    }

    override fun getEventTimeCount(): Int = eventTimesUs.size

    override fun getEventTime(index: Int): Long = eventTimesUs[index]

    override fun getCues(timeUs: Long): List<Cue> = cues.filter { it.startTimeUs <= timeUs && timeUs < it.endTimeUs }.map { it.cue }
}
