package V4

/** Stand-in for an obfuscated XML reader helper: m reads an element's text. */
object d_2 {
    @JvmStatic
    fun m(element: E8.c_2): String = element.text()
}
