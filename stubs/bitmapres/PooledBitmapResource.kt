// Stand-in: a pooled bitmap resource, handed on to Glide's BitmapResource.
package bitmapres

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource

object PooledBitmapResource {
    fun obtain(pool: BitmapPool, bitmap: Bitmap?): Resource<Bitmap>? = BitmapResource.obtain(bitmap, pool)
}
