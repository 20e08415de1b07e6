package S0

/**
 * Stand-in for an obfuscated modifier node of a layout node's chain: its kind bits (c), the kind bits
 * of it and all nodes after it (d), the next node (f) and its layout coordinator.
 */
open class k_2 {
    @JvmField var c: Int = 0
    @JvmField var d: Int = 0
    @JvmField var f: k_2? = null
    @JvmField var coordinator: Any? = null
}
