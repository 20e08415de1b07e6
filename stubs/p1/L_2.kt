package p1

/** Stand-in for an obfuscated slot reuse policy: which retained slots to keep, and which slots may reuse each other. */
interface L_2 {
    fun b(old: Any?, new: Any?): Boolean

    fun d(tag: K_2)
}
