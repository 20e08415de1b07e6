// Stand-ins for still capture: a request (its id), an error of one, and the handler of captured
// images and errors.
package imagecapture

import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy

class CaptureRequest(val requestId: Int)

class CaptureError(val requestId: Int, val error: ImageCaptureException)

abstract class CaptureHandler {
    var currentRequest: CaptureRequest? = null

    abstract fun onImageProxyAvailable(image: ImageProxy)
    abstract fun sendCaptureError(error: CaptureError)
}
