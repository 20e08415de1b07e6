// Stand-in: the paint a decoded bitmap is redrawn with when it is flipped or rotated.
package decode

import android.graphics.Paint

object DecodeDefaults {
    val paint = Paint(Paint.FILTER_BITMAP_FLAG)
}
