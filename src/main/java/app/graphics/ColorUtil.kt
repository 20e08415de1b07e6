package app.graphics

import androidx.core.graphics.ColorUtils

/** Colour helpers of the adapters. */
object ColorUtil {
    /** [color] with its alpha replaced by [alpha] (0..255). */
    fun withAlpha(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)
}
