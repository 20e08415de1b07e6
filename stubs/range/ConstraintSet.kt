package range

import androidx.camera.core.DynamicRange
import characteristics.CharacteristicsWrapper
import profiles.Registry

/** Stand-in for the dynamic range constraints of a camera; SDR is its only range and combines with itself. */
class ConstraintSet(@JvmField val registry: Registry) {
    companion object {
        @JvmStatic
        fun from(characteristics: CharacteristicsWrapper): ConstraintSet =
            ConstraintSet(Registry(mapOf(DynamicRange.SDR to setOf(DynamicRange.SDR))))
    }
}
