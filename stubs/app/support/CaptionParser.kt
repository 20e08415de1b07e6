// Stand-in: a subtitle parser (media3's SubtitleParser role) for WebVTT data.
package app.support

import app.media.common.ResultConsumer

typealias ParseOptions = androidx.media3.extractor.text.SubtitleParser.OutputOptions

interface CaptionParser {
    fun parseWebVtt(vttRawData: ByteArray, decodingMode: Int, payloadLength: Int, duration: ParseOptions, metadataListener: ResultConsumer)
    fun getPriority(): Int
}
