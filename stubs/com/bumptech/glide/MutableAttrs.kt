package com.bumptech.glide

import aws.smithy.kotlin.runtime.collections.AttributeKey
import aws.smithy.kotlin.runtime.collections.MutableAttributes
import aws.smithy.kotlin.runtime.collections.mutableAttributes

/** Mutable auth scheme attributes, as d_2.Z() builds them: smithy-kotlin attributes, also read by name (a sets one). */
class MutableAttrs : q6.b_2, MutableAttributes by mutableAttributes() {
    @Suppress("UNCHECKED_CAST")
    override val values: Map<String, Any?>
        get() = keys.associate { it.name to getOrNull(it as AttributeKey<Any>) }

    fun a(key: String, value: Any) = set(AttributeKey<Any>(key), value)
}
