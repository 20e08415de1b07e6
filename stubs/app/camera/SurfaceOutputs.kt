// Stand-ins for the surface processor node's values: the output spec (its targets), an output
// surface, and the processor that receives output surfaces.
package app.camera

import android.view.Surface
import androidx.camera.core.ProcessingException

class OutputSpec(val targets: Int)

class OutputSurface(val surface: Surface, val targets: Int)

fun interface SurfaceProcessorHandle {
    @Throws(ProcessingException::class)
    fun onOutputSurface(surfaceOutput: OutputSurface)
}
