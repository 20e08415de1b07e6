// Stand-in: the approach step of a snapping fling (Compose's ApproachAnimation, on floats).
package snapping

import androidx.compose.foundation.gestures.ScrollScope
interface ApproachAnimator {
    suspend fun approach(scope: ScrollScope, offset: Float, velocity: Float, onStep: (Any?) -> Any?): Any?
}
