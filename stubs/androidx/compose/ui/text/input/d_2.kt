package androidx.compose.ui.text.input

/** Stand-in for an obfuscated text field value no artifact holds under this name: its text (a.a) and packed selection (b). */
class d_2(@JvmField val a: Text, @JvmField val b: Long) {
    class Text(@JvmField val a: String)
}
