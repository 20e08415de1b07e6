package q6

/** Stand-in for obfuscated auth scheme attributes: a read-only map of attribute names to values. */
interface b_2 {
    val values: Map<String, Any?>
}
