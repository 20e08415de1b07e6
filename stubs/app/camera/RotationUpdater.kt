package app.camera

/** Stand-in for the task that gives an output surface its new rotation (a target rotation of -1 keeps the current one). */
class RotationUpdater(private val output: OutputSurface, private val rotationDegrees: Int, private val targetRotation: Int) : Runnable {
    override fun run() {
        output.updateTransformation(rotationDegrees, targetRotation)
    }
}
