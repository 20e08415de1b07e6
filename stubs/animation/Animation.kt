// Stand-ins: float animation specs and states; Compose's animation-core.
package animation

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D

typealias DecaySpec = androidx.compose.animation.core.DecayAnimationSpec<Float>

typealias FloatSpec = androidx.compose.animation.core.FloatAnimationSpec

/** Gives the float spec of one animated value by index. */
interface SpecLookup {
    operator fun get(i: Int): FloatSpec
}

object AnimationStates {
    fun create(initialValue: Float, initialVelocity: Float): AnimationState<Float, AnimationVector1D> =
        AnimationState(initialValue, initialVelocity)
}
