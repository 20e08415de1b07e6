// Stand-in: callbacks of a bitmap decode (Glide's Downsampler.DecodeCallbacks role).
package app.decode

import android.graphics.Bitmap
import app.bitmap.RecyclePool

interface DecodeListener {
    fun resetLength()
    fun deliverBitmap(result: RecyclePool, other: Bitmap?)
}
