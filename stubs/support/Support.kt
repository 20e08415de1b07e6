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

/** Valid names in config files: letters, digits and - _ . / % @ : + */
object Identifiers {
    private val pattern = Regex("^[A-Za-z0-9\\-_./%@:+]+$")

    fun isValid(name: String): Boolean = pattern.matches(name)
}

/** Packs two corner radii (x in the high half) into one Long, as Compose's CornerRadius does. */
object Radii {
    fun create(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
}
