// Stand-ins for the surface processor node's values: the output spec (its targets), an output
// surface (with the rotation its frames are shown with, and its target rotation, -1: unchanged), and
// the processor that receives output surfaces.
package app.camera

import android.view.Surface
import androidx.camera.core.ProcessingException

class OutputSpec(val targets: Int)

class OutputSurface(val surface: Surface?, val targets: Int) {
    constructor() : this(null, 0)

    @Volatile
    var rotationDegrees: Int = 0

    @Volatile
    var targetRotation: Int = -1

    fun updateTransformation(rotationDegrees: Int, targetRotation: Int) {
        this.rotationDegrees = rotationDegrees
        if (targetRotation != -1) this.targetRotation = targetRotation
    }
}

fun interface SurfaceProcessorHandle {
    @Throws(ProcessingException::class)
    fun onOutputSurface(surfaceOutput: OutputSurface)
}
