package T5

import aws.smithy.kotlin.runtime.time.Instant
import aws.smithy.kotlin.runtime.time.TimestampFormat

/** Stand-in for obfuscated parse helpers: D parses a read string as a timestamp in the given format, through smithy's Instant. */
object e_2 {
    @JvmStatic
    fun D(text: Result<String>, format: TimestampFormat): Result<Instant> =
        text.mapCatching { if (format == TimestampFormat.ISO_8601) Instant.fromIso8601(it) else Instant.fromEpochSeconds(it) }
}
