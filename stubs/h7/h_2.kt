// Stand-in for an obfuscated shared empty value.
package h7

object h_2 {
    @JvmField
    val b = Any()
}
