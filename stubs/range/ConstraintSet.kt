package range

import androidx.camera.core.DynamicRange
import characteristics.CharacteristicsWrapper
import profiles.Registry

/** Plain stand-in for the dynamic range constraints of a camera: SDR, combining with itself (10-bit profiles are not read). */
class ConstraintSet(@JvmField val registry: Registry) {
    companion object {
        @JvmStatic
        fun from(characteristics: CharacteristicsWrapper): ConstraintSet =
            ConstraintSet(Registry(mapOf(DynamicRange.SDR to setOf(DynamicRange.SDR))))
    }
}
