package app.camera.capture

import androidx.camera.core.CameraSelector

/** Stand-in for the camera selectors the stories camera switches between; hands on to CameraX. */
object CameraSelectors {
    @JvmField
    val front: CameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
}
