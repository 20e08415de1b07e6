package com.bumptech.glide

/** Stand-in for an obfuscated helper class no Glide artifact holds under this name; Z makes empty mutable auth attributes. */
object d_2 {
    @JvmStatic
    fun Z(): MutableAttrs = MutableAttrs()
}
