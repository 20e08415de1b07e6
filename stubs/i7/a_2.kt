package i7

/** Stand-in for an obfuscated styleable array the launcher reads: index 0 is whether the theme is light. */
object a_2 {
    @JvmField
    val a = intArrayOf(android.R.attr.isLightTheme)
}
