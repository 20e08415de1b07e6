// Stand-ins for timed text cues and the frame scheduler of the animation handler.
package cues

import cuetext.TextCue

/** A cue shown from [startTimeUs] (inclusive) to [endTimeUs] (exclusive). */
class TimedCue(val cue: TextCue, val startTimeUs: Long, val endTimeUs: Long)

/** Runs the pending animation callbacks of one frame. */
fun interface FrameScheduler {
    fun dispatchAnimationFrame()
}
