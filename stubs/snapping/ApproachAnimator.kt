// Stand-in: the approach step of a snapping fling (Compose's ApproachAnimation, on floats).
package snapping

import functions.Callback
import scrolling.ScrollingScope

interface ApproachAnimator {
    suspend fun approach(scope: ScrollingScope, offset: Float, velocity: Float, onStep: Callback): Any?
}
