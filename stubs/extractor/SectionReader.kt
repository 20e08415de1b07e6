// Stand-in: a reader of one kind of section payload (media3's SectionPayloadReader).
package extractor

import mediautil.ByteReader
import mediautil.TimestampAligner
import textcue.TrackIds
import androidx.media3.extractor.ExtractorOutput
interface SectionReader {
    fun init(timestampAligner: TimestampAligner, output: ExtractorOutput, idGenerator: TrackIds)
    fun consume(data: ByteReader)
}
