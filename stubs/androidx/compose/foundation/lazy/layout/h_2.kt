package androidx.compose.foundation.lazy.layout

/** Stand-in for an obfuscated lazy layout item factory; b gives the content type of a slot. */
interface h_2 {
    fun b(slotId: Any?): Any?
}
