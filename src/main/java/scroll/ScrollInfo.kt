package scroll

/** How far the clips screen was scrolled, in pixels. */
data class ScrollInfo(val offset: Int = 0)
