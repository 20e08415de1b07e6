// Stand-ins: the event timeline of a subtitle, and the id generator of the tracks a reader makes
// (media3's Subtitle and TsPayloadReader.TrackIdGenerator).
package textcue

import cuetext.TextCue

interface CueTimeline {
    fun nextEventIndex(timeUs: Long): Int
    fun eventTime(index: Int): Long
    fun eventCount(): Int
    fun cuesAt(timeUs: Long): List<TextCue>
}

/** Hands out track ids firstTrackId, firstTrackId + increment, ... and "prefix/id" format ids. */
class TrackIds(private val prefix: Int, private val firstTrackId: Int, private val increment: Int) {
    var trackId = Int.MIN_VALUE
        private set
    var formatId: String? = null
        private set

    fun generateNewId() {
        trackId = if (trackId == Int.MIN_VALUE) firstTrackId else trackId + increment
        formatId = if (prefix != Int.MIN_VALUE) "$prefix/$trackId" else trackId.toString()
    }

    fun checkInitialized() {
        check(trackId != Int.MIN_VALUE) { "generateNewId() must be called before retrieving ids." }
    }
}
