// Stand-ins for obfuscated names: k0_2 the device quirks (h: the quirk of a class; CameraX's
// Quirks), l0_2 a boolean state (Compose's State), G_2.f the structural equality policy.
package G0

import androidx.camera.core.impl.Quirk
import androidx.camera.core.impl.Quirks
import androidx.compose.runtime.structuralEqualityPolicy

class k0_2(private val quirks: Quirks) {
    fun h(quirkClass: Class<out Quirk>): Quirk? = quirks.get(quirkClass)
}

typealias l0_2 = androidx.compose.runtime.State<Boolean>

object G_2 {
    @JvmField
    val f = structuralEqualityPolicy<Boolean>()
}
