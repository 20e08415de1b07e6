/*
 * Holds the decoded image with its sampling flag, data source and optional disk cache key.
 */
package camera.frame

import coil3.decode.DataSource
import coil3.Image as DecodedImage

data class ExecuteResult(
    val image: DecodedImage,
    val isSampled: Boolean,
    val dataSource: DataSource,
    val diskCacheKey: String?
)
