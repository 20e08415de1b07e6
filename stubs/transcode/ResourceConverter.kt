// Stand-ins: resource converters (Glide's ResourceTranscoder role); the animated one hands on to
// Glide's GifDrawableBytesTranscoder.
package transcode

import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.transcode.GifDrawableBytesTranscoder

interface ResourceConverter<Z, R> {
    fun convert(resource: Resource<Z>, options: Options): Resource<R>?
}

class AnimatedBytesConverter : ResourceConverter<GifDrawable, ByteArray> {
    private val transcoder = GifDrawableBytesTranscoder()

    override fun convert(resource: Resource<GifDrawable>, options: Options): Resource<ByteArray>? =
        transcoder.transcode(resource, options)
}
