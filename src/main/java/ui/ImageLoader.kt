package ui

import android.view.View
import java.util.Locale

/** Counters and the like pulse of the comment rows. */
object ImageLoader {
    /**
     * A count as shown under a like icon: below 1000 as is, then 1.2K / 3.4M. [long] spells the
     * unit out ("1.2 thousand") instead.
     */
    @JvmStatic
    fun formatCount(count: Int, long: Boolean): String {
        val (value, unit) = when {
            count >= 999_950 -> count / 1_000_000.0 to if (long) " million" else "M"
            count >= 1_000 -> count / 1_000.0 to if (long) " thousand" else "K"
            else -> return count.toString()
        }
        val text = String.format(Locale.US, "%.1f", value).removeSuffix(".0")
        return text + unit
    }

    /** Scales [view] up to [scale] and back, [times] times. */
    @JvmStatic
    fun pulse(times: Int, scale: Float, view: View) {
        fun step(left: Int) {
            if (left == 0) return
            view.animate().scaleX(scale).scaleY(scale).setDuration(100).withEndAction {
                view.animate().scaleX(1f).scaleY(1f).setDuration(100).withEndAction { step(left - 1) }.start()
            }.start()
        }
        step(times)
    }
}
