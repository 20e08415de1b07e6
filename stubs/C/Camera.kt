// Stand-ins for obfuscated CameraX capture parts: I_2 a captured image (i: its planes), F_2 the
// camera control with a pending flash mode (p; D: the current one, G: apply it).
package C

import androidx.camera.core.ImageProxy
import java.util.concurrent.atomic.AtomicReference

interface I_2 : ImageProxy {
    fun i(): Array<ImageProxy.PlaneProxy> = planes
}

abstract class F_2 {
    @JvmField
    val p = AtomicReference<Any?>()

    abstract fun D(): Int?
    abstract fun G()
}
