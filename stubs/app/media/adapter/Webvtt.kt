// Stand-ins for WebVTT parsing: the header check and cue timing pattern (media3's WebvttParserUtil
// and WebvttCueParser), a parsed cue with its times, a CSS style rule, and the CSS tokenizer of
// STYLE blocks.
package app.media.adapter

import androidx.media3.common.text.Cue
import androidx.media3.extractor.text.webvtt.WebvttCueParser
import androidx.media3.extractor.text.webvtt.WebvttParserUtil
import app.media.common.ByteCursor
import java.nio.charset.StandardCharsets
import java.util.regex.Matcher
import java.util.regex.Pattern

object WebvttHeader {
    fun validate(cursor: ByteCursor) = WebvttParserUtil.validateWebvttHeaderLine(cursor.array)
}

class TimestampOffset(val cue: Cue, val startTimeUs: Long, val endTimeUs: Long)

/** A "::cue" style rule: what it targets and the styles it sets (-1: not set). */
class CssOptions {
    var targetId = ""
    var targetTag = ""
    var targetClasses: Set<String> = emptySet()
    var targetVoice = ""
    var fontFamily: String? = null
    var fontColor = 0
    var hasFontColor = false
    var backgroundColor = 0
    var hasBackgroundColor = false
    var underline = -1
    var bold = -1
    var italic = -1
    var fontSizeUnit = -1
    var fontSize = 0f
    var rubyPosition = -1
    var combineUpright = false
}

object CueParser {
    @JvmField
    val CUE_HEADER_PATTERN: Pattern = WebvttCueParser.CUE_HEADER_PATTERN

    /**
     * The cue whose timing line [matcher] matched: its text lines run up to the next blank line.
     * The cue's text is kept plain; null when a timestamp can't be read.
     */
    fun parseCue(id: String?, matcher: Matcher, cursor: ByteCursor, styles: List<CssOptions>): TimestampOffset? {
        val startTimeUs: Long
        val endTimeUs: Long
        try {
            startTimeUs = WebvttParserUtil.parseTimestampUs(matcher.group(1)!!)
            endTimeUs = WebvttParserUtil.parseTimestampUs(matcher.group(2)!!)
        } catch (e: NumberFormatException) {
            return null
        }
        val text = StringBuilder()
        var line = cursor.readLine(StandardCharsets.UTF_8)
        while (!line.isNullOrEmpty()) {
            if (text.isNotEmpty()) text.append('\n')
            text.append(line.trim())
            line = cursor.readLine(StandardCharsets.UTF_8)
        }
        return TimestampOffset(WebvttCueParser.newCueForText(text), startTimeUs, endTimeUs)
    }
}

/** Tokenizes CSS: [builder] is the shared token buffer and [buffer] the cursor over a style block. */
class CssParser {
    val builder = StringBuilder()
    val buffer = ByteCursor()

    companion object {
        @JvmField
        val VOICE_NAME_PATTERN: Pattern = Pattern.compile("\\[voice=\"([^\"]*)\"\\]")

        @JvmField
        val FONT_SIZE_PATTERN: Pattern = Pattern.compile("^((?:[0-9]*\\.)?[0-9]+)(px|em|%)$")

        fun skipWhitespaceAndComments(input: ByteCursor) {
            var skipped = true
            while (input.bytesLeft() > 0 && skipped) {
                skipped = skipWhitespace(input) || skipComment(input)
            }
        }

        /** The next identifier, or the next single character; null at the end. */
        fun parseNextToken(input: ByteCursor, builder: StringBuilder): String? {
            skipWhitespaceAndComments(input)
            if (input.bytesLeft() == 0) return null
            val identifier = parseIdentifier(input, builder)
            return if (identifier.isNotEmpty()) identifier else input.readUnsignedByte().toChar().toString()
        }

        fun parseIdentifier(input: ByteCursor, builder: StringBuilder): String {
            builder.setLength(0)
            var position = input.position
            while (position < input.limit) {
                val c = input.data[position].toInt().toChar()
                if (c !in 'A'..'Z' && c !in 'a'..'z' && c !in '0'..'9' && c != '#' && c != '-' && c != '.' && c != '_') break
                builder.append(c)
                position++
            }
            input.skipBytes(position - input.position)
            return builder.toString()
        }

        private fun skipWhitespace(input: ByteCursor): Boolean {
            val c = input.data[input.position].toInt().toChar()
            if (c == '\t' || c == '\n' || c == '\u000c' || c == '\r' || c == ' ') {
                input.skipBytes(1)
                return true
            }
            return false
        }

        private fun skipComment(input: ByteCursor): Boolean {
            val start = input.position
            val data = input.data
            if (start + 2 > input.limit || data[start] != '/'.code.toByte() || data[start + 1] != '*'.code.toByte()) return false
            var position = start + 2
            while (position + 1 < input.limit) {
                if (data[position] == '*'.code.toByte() && data[position + 1] == '/'.code.toByte()) {
                    input.setPosition(position + 2)
                    return true
                }
                position++
            }
            input.setPosition(input.limit)
            return true
        }
    }
}

/** The settings of one cue (from its "sttg" box or timing line) and its text, before a cue is built. */
class CueInfoBuilder {
    var text: CharSequence? = null
    var line = Cue.DIMEN_UNSET
    var lineType = Cue.TYPE_UNSET
    var position = Cue.DIMEN_UNSET
    var size = 1.0f
    var textAlignment: android.text.Layout.Alignment? = null

    fun toCueBuilder(): cues.CueBuilder {
        val builder = cues.CueBuilder()
        builder.builder.setLine(line, lineType).setPosition(position).setSize(size).setTextAlignment(textAlignment)
        builder.text = text
        return builder
    }
}

/** WebVTT cue settings ("line:", "position:", "size:", "align:") into [builder]; unknown or bad ones are skipped. */
fun CueParser.parseCueSettings(settings: String, builder: CueInfoBuilder) {
    for (setting in settings.trim().split(Regex("[ \\t]+"))) {
        val colon = setting.indexOf(':')
        if (colon == -1) continue
        val name = setting.substring(0, colon)
        val value = setting.substring(colon + 1).substringBefore(',')
        try {
            when (name) {
                "line" -> if (value.endsWith("%")) {
                    builder.line = WebvttParserUtil.parsePercentage(value)
                    builder.lineType = Cue.LINE_TYPE_FRACTION
                } else {
                    builder.line = value.toInt().toFloat()
                    builder.lineType = Cue.LINE_TYPE_NUMBER
                }
                "position" -> builder.position = WebvttParserUtil.parsePercentage(value)
                "size" -> builder.size = WebvttParserUtil.parsePercentage(value)
                "align" -> builder.textAlignment = when (value) {
                    "start", "left" -> android.text.Layout.Alignment.ALIGN_NORMAL
                    "end", "right" -> android.text.Layout.Alignment.ALIGN_OPPOSITE
                    else -> android.text.Layout.Alignment.ALIGN_CENTER
                }
            }
        } catch (e: NumberFormatException) {
            // A bad value leaves that setting at its default.
        }
    }
}

/** The text of a cue with its markup tags removed and the basic entities decoded. */
fun CueParser.parseCueText(id: String?, markup: String, styles: List<CssOptions>): CharSequence =
    markup.replace(Regex("<[^>]*>"), "")
        .replace("&lt;", "<").replace("&gt;", ">").replace("&nbsp;", " ").replace("&amp;", "&")
