// Stand-ins: Glide's bitmap encoder, and a pooled bitmap resource made from a pool and a bitmap.
package bitmapencoding

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

typealias BitmapEncoder = com.bumptech.glide.load.resource.bitmap.BitmapEncoder

fun BitmapResource(pool: BitmapPool, bitmap: Bitmap) = com.bumptech.glide.load.resource.bitmap.BitmapResource(bitmap, pool)
