package chars

object CharacterCodeDetector {
    private const val FORBIDDEN = " #%/:?@[\\]<>^`{|}\""

    /** Control characters, whitespace and URL delimiters may not appear in a host name. */
    fun isForbidden(ch: Char): Boolean = ch.isISOControl() || ch.isWhitespace() || ch in FORBIDDEN
}
