// Stand-ins: Coil's image request and options, and the extras keys the memory cache reads.
package request

import coil3.Extras
import coil3.request.addLastModifiedToFileCacheKey
import coil3.request.allowHardware
import coil3.request.maxBitmapSize
import coil3.request.transformations

typealias ImageRequest = coil3.request.ImageRequest
typealias Options = coil3.request.Options

object RequestExtraKeys {
    val allowHardware = Extras.Key.allowHardware
    val transformations = Extras.Key.transformations
}

object OptionExtraKeys {
    val maxBitmapSize = Extras.Key.maxBitmapSize
    val addLastModifiedToFileCacheKey = Extras.Key.addLastModifiedToFileCacheKey
}
