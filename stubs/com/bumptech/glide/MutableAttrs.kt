package com.bumptech.glide

/** Mutable auth scheme attributes, as d_2.Z() builds them (a sets one). */
class MutableAttrs : q6.b_2 {
    override val values = LinkedHashMap<String, Any?>()

    fun a(key: String, value: Any?) {
        values[key] = value
    }
}
