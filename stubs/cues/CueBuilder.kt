// Stand-ins: a subtitle cue (media3's Cue) and a builder of one, handed on to media3's Cue.Builder.
package cues

import androidx.media3.common.text.Cue as MediaCue

typealias Cue = MediaCue

class CueBuilder(val builder: MediaCue.Builder = MediaCue.Builder()) {
    var text: CharSequence?
        get() = builder.text
        set(value) {
            if (value != null) builder.setText(value)
        }

    fun build(): Cue = builder.build()
}
