package profiles

import androidx.camera.core.DynamicRange

/** Stand-in for the registry of dynamic range constraints: for each range, the ranges it may be combined with. */
class Registry(private val constraints: Map<DynamicRange, Set<DynamicRange>>) {
    fun getConstraints(range: DynamicRange): Set<DynamicRange> = constraints[range] ?: emptySet()
}
