// Stand-in: bitmap to bytes, handed on to Glide's BitmapBytesTranscoder.
package bitmapconv

import android.graphics.Bitmap
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.transcode.BitmapBytesTranscoder

class BitmapBytesConverter {
    private val transcoder = BitmapBytesTranscoder()

    /**
     * A null resource gives null here, whereas Glide's transcoder would throw on reading it.
     */
    fun convert(resource: Resource<Bitmap>?, options: Options): Resource<ByteArray>? =
        resource?.let { transcoder.transcode(it, options) }
}
