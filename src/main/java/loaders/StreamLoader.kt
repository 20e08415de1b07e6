package loaders

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import java.io.InputStream

/** Loads an image whose model is its URL string, through Glide's URL loader. */
class StreamLoader(urlLoader: ModelLoader<GlideUrl, InputStream>) : BaseGlideUrlLoader<String>(urlLoader) {

    override fun getUrl(model: String, width: Int, height: Int, options: Options): String = model

    override fun handles(model: String): Boolean = model.startsWith("http://") || model.startsWith("https://")
}
