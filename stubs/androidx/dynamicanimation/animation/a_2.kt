// Stand-in for the animation handler's obfuscated frame callback: each frame runs the holder's
// frame scheduler (its primary).
package androidx.dynamicanimation.animation

import android.view.Choreographer
import cues.FrameScheduler
import media.DispatchHolder

class a_2(private val holder: DispatchHolder) : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) {
        (holder.primary as FrameScheduler).dispatchAnimationFrame()
    }
}
