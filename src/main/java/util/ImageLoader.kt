package util

/** Size helpers. */
object ImageLoader {

    /** [dp] in pixels of the device's screen. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = dp.toPx()
}
