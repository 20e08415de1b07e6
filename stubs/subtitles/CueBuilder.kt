// Stand-in: a cue builder with its text and text size as properties, handed on to media3's Cue.Builder.
package subtitles

import androidx.media3.common.text.Cue

class CueBuilder(val builder: Cue.Builder = Cue.Builder()) {
    var text: CharSequence?
        get() = builder.text
        set(value) {
            if (value != null) builder.setText(value)
        }
    var textSize: Float = builder.textSize
        set(value) {
            field = value
            builder.setTextSize(value, textSizeType)
        }
    var textSizeType: Int = builder.textSizeType
        set(value) {
            field = value
            builder.setTextSize(textSize, value)
        }
}
