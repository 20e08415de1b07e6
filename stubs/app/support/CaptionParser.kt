// Stand-in: a WebVTT subtitle parser; it is media3's SubtitleParser under the names its
// implementation uses (parseWebVtt for parse, getPriority for the cue replacement behaviour).
package app.support

import androidx.media3.extractor.text.SubtitleParser
import app.media.common.ResultConsumer

typealias ParseOptions = androidx.media3.extractor.text.SubtitleParser.OutputOptions

interface CaptionParser : androidx.media3.extractor.text.SubtitleParser {
    fun parseWebVtt(vttRawData: ByteArray, decodingMode: Int, payloadLength: Int, duration: ParseOptions, metadataListener: ResultConsumer)
    fun getPriority(): Int

    override fun parse(data: ByteArray, offset: Int, length: Int, outputOptions: ParseOptions, output: ResultConsumer) =
        parseWebVtt(data, offset, length, outputOptions, output)

    override fun getCueReplacementBehavior(): Int = getPriority()
}
