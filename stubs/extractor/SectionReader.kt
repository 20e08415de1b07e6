// Stand-in: a reader of one kind of section payload (media3's SectionPayloadReader).
package extractor

import mediautil.ByteReader
import mediautil.TimestampAligner
import textcue.TrackIds
import trackio.OutputSink

interface SectionReader {
    fun init(timestampAligner: TimestampAligner, output: OutputSink, idGenerator: TrackIds)
    fun consume(data: ByteReader)
}
