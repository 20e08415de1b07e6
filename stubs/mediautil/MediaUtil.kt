// Stand-ins for media helpers, handed on to media3 (Assertions, Util, ParsableByteArray) and to
// smithy-kotlin's JSON reader.
package mediautil

import androidx.media3.common.C
import androidx.media3.common.util.Util

typealias Checks = androidx.media3.common.util.Assertions

typealias ByteReader = androidx.media3.common.util.ParsableByteArray

typealias JsonTokenReader = aws.smithy.kotlin.runtime.serde.json.JsonStreamReader

object MediaUtil {
    /** Index of the first element >= [value] (> when not [inclusive]); array.size when there is none. */
    fun binarySearchCeil(array: LongArray, value: Long, inclusive: Boolean): Int =
        Util.binarySearchCeil(array, value, inclusive, false)
}

/** Maps sample times onto the stream's timeline: the first sample lands on [firstSampleTimeUs]. */
class TimestampAligner(private val firstSampleTimestampUs: Long) {
    var lastUnadjustedTimeUs = C.TIME_UNSET
    var offsetUs = C.TIME_UNSET

    fun firstSampleTimeUs(): Long = firstSampleTimestampUs
}
