package E8

/** Stand-in for an obfuscated XML element reader: m() gives the next child or null, l() its name, e() skips what is left of it. */
interface c_2 {
    fun m(): c_2?

    fun l(): String

    fun e()

    /** The text content of this element. */
    fun text(): String
}
