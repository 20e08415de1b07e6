// Stand-ins: the Coil option keys a bitmap decode reads.
package request

import coil3.Extras
import coil3.request.allowRgb565
import coil3.request.bitmapConfig
import coil3.request.colorSpace
import coil3.request.maxBitmapSize
import coil3.request.premultipliedAlpha

object BitmapKeys {
    val colorSpace = Extras.Key.colorSpace
    val premultipliedAlpha = Extras.Key.premultipliedAlpha
    val bitmapConfig = Extras.Key.bitmapConfig
    val allowRgb565 = Extras.Key.allowRgb565
}

object SizeExtras {
    val maxSize = Extras.Key.maxBitmapSize
}
