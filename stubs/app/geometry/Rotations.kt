package app.geometry

import androidx.camera.core.impl.utils.TransformUtils

/** Stand-in for rotation helpers; hands on to CameraX's TransformUtils (0 to 359 degrees). */
object Rotations {
    @JvmStatic
    fun normalizeDegrees(degrees: Int): Int = TransformUtils.within360(degrees)
}
