package util

/** Size helpers. */
object ImageLoader {

    /** [dp] in pixels of the device's screen. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = dp.toPx()

    /** A progress percent kept within 0..100. */
    @JvmStatic
    fun clampProgress(percent: Int): Int = percent.coerceIn(0, 100)
}
