package r1

/** Stand-in for an obfuscated node that delegates to a chain of nodes starting at k0_3. */
abstract class g_2 : S0.k_2() {
    @JvmField var k0_3: S0.k_2? = null
}
