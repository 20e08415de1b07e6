package app.camera

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager

/** The camera service, asked for the characteristics of a camera id. */
class CameraManagerWrapper(private val cameraManager: CameraManager) {
    fun getCameraCharacteristics(cameraId: String): CameraCharacteristics =
        cameraManager.getCameraCharacteristics(cameraId)
}
