// Stand-in: a pool that takes back bitmaps for reuse (Glide's BitmapPool role).
package app.bitmap

import android.graphics.Bitmap

fun interface RecyclePool {
    fun recycle(bitmap: Bitmap)
}
