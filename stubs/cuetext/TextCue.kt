// Stand-in: a text cue with its line position, and its builder.
package cuetext

class TextCue(val text: CharSequence?, val line: Float, val lineType: Int) {
    fun buildUpon(): Builder = Builder(text, line, lineType)

    class Builder(var text: CharSequence?, var line: Float, var lineType: Int) {
        fun build(): TextCue = TextCue(text, line, lineType)
    }
}
