package loaders

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream

/** Glide factory of the String to InputStream loader that the app registers: a [StreamLoader]. */
class StringGlideUrlLoaderFactory(private val kind: Int) : ModelLoaderFactory<String, InputStream> {

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, InputStream> =
        StreamLoader(multiFactory.build(GlideUrl::class.java, InputStream::class.java))

    override fun teardown() {}
}
