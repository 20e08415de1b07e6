package app.camera

/** Stand-in for a camera output surface: the rotation its frames are shown with, and its target rotation (-1: unchanged). */
class OutputSurface {
    @Volatile
    var rotationDegrees: Int = 0

    @Volatile
    var targetRotation: Int = -1

    fun updateTransformation(rotationDegrees: Int, targetRotation: Int) {
        this.rotationDegrees = rotationDegrees
        if (targetRotation != -1) this.targetRotation = targetRotation
    }
}
