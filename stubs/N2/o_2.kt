package N2

/** Stand-in for obfuscated assertions; c checks an argument, handing on to media3's Assertions. */
object o_2 {
    @JvmStatic
    fun c(condition: Boolean) = androidx.media3.common.util.Assertions.checkArgument(condition)
}
