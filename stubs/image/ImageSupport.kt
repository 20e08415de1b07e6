// Stand-in: reading a Coil option extra, and wrapping a drawable as a Coil image.
package image

import android.graphics.drawable.Drawable
import coil3.Extras
import coil3.Image
import coil3.asImage
import coil3.getExtra
import coil3.request.Options

object ImageSupport {
    fun <T> getExtra(options: Options, key: Extras.Key<T>): T = options.getExtra(key)
    fun asImage(drawable: Drawable): Image = drawable.asImage()
}
