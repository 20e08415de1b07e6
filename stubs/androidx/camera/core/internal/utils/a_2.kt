// Stand-in for an obfuscated CameraX image helper: c encodes a YUV image as JPEG, handed on to ImageUtil.
package androidx.camera.core.internal.utils

import android.graphics.Rect
import androidx.camera.core.ImageProxy

object a_2 {
    @JvmStatic
    fun c(image: ImageProxy, cropRect: Rect, quality: Int, rotation: Int): ByteArray =
        ImageUtil.yuvImageToJpegByteArray(image, cropRect, quality, rotation)
}
