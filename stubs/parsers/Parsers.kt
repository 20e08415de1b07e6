// Stand-ins for subtitle parsing: cues with their timing and the output options (media3's), the
// parser interface, and okio paths.
package parsers

import okio.Path
import okio.Path.Companion.toPath
import util.Consumer

typealias CuesWithTiming = androidx.media3.extractor.text.CuesWithTiming
typealias OutputOptions = androidx.media3.extractor.text.SubtitleParser.OutputOptions

interface SubtitleParser {
    fun parseWebvttSamples(data: ByteArray, offset: Int, length: Int, outputOptions: OutputOptions, consumer: Consumer<CuesWithTiming>)
    fun getCueReplacementBehavior(): Int
}

object PathParser {
    fun toPath(path: String, normalize: Boolean): Path = path.toPath(normalize)
}
