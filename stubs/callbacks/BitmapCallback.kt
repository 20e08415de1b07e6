// Stand-in: told when a requested bitmap is ready.
package callbacks

import images.ImageRequest
import android.graphics.Bitmap

interface BitmapCallback {
    fun onBitmapReady(request: ImageRequest, bitmap: Bitmap?)
}
