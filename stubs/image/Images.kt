// Stand-ins for Coil image values: a bitmap image, a URI, the load event listener, and the extras
// a request or its options carry.
package image

import coil3.Extras
import coil3.pathSegments
import coil3.request.ImageRequest
import coil3.request.Options
import coil3.getExtra

typealias BitmapImage = coil3.BitmapImage
typealias ImageUri = coil3.Uri
typealias LoadEventListener = coil3.EventListener

@Suppress("UNCHECKED_CAST")
object ImageExtras {
    fun getRequestExtra(request: ImageRequest, key: Extras.Key<*>): Any? = request.getExtra(key as Extras.Key<Any?>)
    fun getOptionsExtra(options: Options, key: Extras.Key<*>): Any? = options.getExtra(key as Extras.Key<Any?>)
    fun pathSegments(uri: ImageUri): List<String> = uri.pathSegments

    /** The file path of a file URI (or one without a scheme). */
    fun filePath(uri: ImageUri): String? = if (uri.scheme == null || uri.scheme == "file") uri.path else null
}
