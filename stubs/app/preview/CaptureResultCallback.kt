package app.preview

import androidx.concurrent.futures.CallbackToFutureAdapter

/** Stand-in for the callback that completes a capture when its result arrives from the camera control. */
class CaptureResultCallback(
    val completer: CallbackToFutureAdapter.Completer<Any?>,
    val cameraControl: androidx.camera.core.impl.z_2,
) {
    fun onCaptureResult(result: Any?) {
        completer.set(result)
    }
}
