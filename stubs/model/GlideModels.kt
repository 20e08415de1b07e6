// Stand-ins for Glide model loading: the multi-model factory, URLs, loaders, and the factory role
// of a loader factory (build a loader, tear down), plus the endpoint resolver role it also plays.
package model

import android.net.Uri
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import endpoints.EndpointResolver
import java.io.InputStream

typealias WorkManagerProvider = com.bumptech.glide.load.model.MultiModelLoaderFactory
typealias ImageUrl = GlideUrl
typealias DialogConfirmListener = ModelLoader<*, *>

/** Loads http(s) URIs through the URL loader (kind 1). */
class ScrollListener(private val urlLoader: ModelLoader<GlideUrl, InputStream>, val kind: Int) : ModelLoader<Uri, InputStream> {
    override fun buildLoadData(model: Uri, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? =
        urlLoader.buildLoadData(GlideUrl(model.toString()), width, height, options)

    override fun handles(model: Uri): Boolean = model.scheme == "http" || model.scheme == "https"
}

interface DialogDismissListener : EndpointResolver
