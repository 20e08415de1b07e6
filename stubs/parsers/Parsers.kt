// Stand-ins for subtitle parsing: cues with their timing and the output options (media3's), the
// parser interface (media3's SubtitleParser), and okio paths.
package parsers

import okio.Path
import okio.Path.Companion.toPath
import util.Consumer

typealias CuesWithTiming = androidx.media3.extractor.text.CuesWithTiming
typealias OutputOptions = androidx.media3.extractor.text.SubtitleParser.OutputOptions

/** media3's SubtitleParser, with parse under the name its implementation uses. */
interface SubtitleParser : androidx.media3.extractor.text.SubtitleParser {
    fun parseWebvttSamples(data: ByteArray, offset: Int, length: Int, outputOptions: OutputOptions, consumer: Consumer<CuesWithTiming>)

    override fun parse(data: ByteArray, offset: Int, length: Int, outputOptions: OutputOptions, output: Consumer<CuesWithTiming>) =
        parseWebvttSamples(data, offset, length, outputOptions, output)
}

object PathParser {
    fun toPath(path: String, normalize: Boolean): Path = path.toPath(normalize)
}
