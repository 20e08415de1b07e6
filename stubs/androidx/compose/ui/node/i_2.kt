package androidx.compose.ui.node

/**
 * Stand-in for an obfuscated Compose layout node no artifact holds under this name: its layout state
 * (w0), its modifier chain (v0), its children (w()), and the flags F0 (detached), E0 (needs a coordinator
 * pass) and F() (attached).
 */
class i_2 {
    class LayoutData {
        @JvmField var c: Any? = null
        @JvmField var d: Boolean = false
        @JvmField var e: Boolean = false
    }

    class Chain {
        @JvmField var f: Any? = null
    }

    @JvmField val w0 = LayoutData()
    @JvmField val v0 = Chain()
    @JvmField var F0: Boolean = false
    @JvmField var E0: Boolean = false
    @JvmField var attached: Boolean = false
    private val children = I0.e_2<i_2>(arrayOfNulls(16))

    fun F(): Boolean = attached

    fun w(): I0.e_2<i_2> = children
}
