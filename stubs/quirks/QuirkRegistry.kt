// Stand-in: the quirks of the current device; CameraX camera2's DeviceQuirks.
package quirks

import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks
import androidx.camera.core.impl.Quirks

object QuirkRegistry {
    val current: Quirks get() = DeviceQuirks.getAll()
}
