package androidx.compose.ui.focus

/** Stand-in for an obfuscated Compose focus node no artifact holds under this name; m0 is its committed focus state. */
class f_2 {
    @JvmField
    var m0: Any? = null
}
