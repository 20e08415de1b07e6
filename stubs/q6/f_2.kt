package q6

/** Stand-in for the shared empty attributes (a). */
object f_2 {
    @JvmField
    val a: b_2 = object : b_2 {
        override val values: Map<String, Any?> = emptyMap()
    }
}
