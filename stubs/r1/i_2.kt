package r1

/** Stand-in for an obfuscated node that is told its layout coordinator (u0). */
interface i_2 {
    fun u0(coordinator: Any?)
}
