package M6

/** Stand-in for an obfuscated URL scheme: its name and default port; e holds the known schemes by lower-case name. */
class j_2(val name: String, val defaultPort: Int) {
    companion object {
        @JvmField
        val e: Map<String, j_2> = listOf(j_2("http", 80), j_2("https", 443), j_2("ws", 80), j_2("wss", 443)).associateBy { it.name }
    }
}
