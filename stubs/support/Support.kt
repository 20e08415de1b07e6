// Stand-ins: the device quirks (CameraX's Quirks) and a comparator that switches on a kind
// (kind 3 orders timed cues by start time).
package support

import cues.TimedCue

typealias QuirkSet = androidx.camera.core.impl.Quirks

class SwitchComparator(val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        3 -> (a as TimedCue).startTimeUs.compareTo((b as TimedCue).startTimeUs)
        else -> 0
    }
}
