// Stand-in: a subtitle cue as it is sent across (media3's Cue): its bundle and its bitmap, which
// goes in the bundle as PNG bytes under bitmapKey.
package cue

import android.graphics.Bitmap
import android.os.Bundle
import androidx.media3.common.text.Cue

class CueItem(val cue: Cue) {
    val bitmap: Bitmap? get() = cue.bitmap

    fun toBundle(): Bundle = cue.toBundle()

    companion object {
        const val bitmapKey = "bitmap_bytes"
    }
}
