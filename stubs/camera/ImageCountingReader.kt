// Stand-in: an image reader that counts the images it has not handed on yet.
package camera

import androidx.camera.core.impl.ImageReaderProxy

abstract class ImageCountingReader {
    val lock = Any()
    var pendingImageCount = 0

    abstract fun onImageIncoming(imageReader: ImageReaderProxy)
}
