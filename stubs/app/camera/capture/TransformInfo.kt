package app.camera.capture

import android.graphics.Matrix
import android.graphics.Rect
import androidx.camera.core.SurfaceRequest

/** Stand-in for how camera frames map onto a surface; built from CameraX's SurfaceRequest.TransformationInfo. */
class TransformInfo(
    val cropRect: Rect,
    val rotationDegrees: Int,
    val targetRotation: Int,
    val hasCameraTransform: Boolean,
    val sensorToBufferTransform: Matrix,
) {
    constructor(info: SurfaceRequest.TransformationInfo) : this(
        info.cropRect, info.rotationDegrees, info.targetRotation, info.hasCameraTransform(), info.sensorToBufferTransform,
    )
}
