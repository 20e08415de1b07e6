// Stand-in: told when a requested bitmap is ready.
package callbacks

import android.graphics.Bitmap

interface BitmapCallback {
    fun onBitmapReady(request: coil3.request.ImageRequest, bitmap: Bitmap?)
}
