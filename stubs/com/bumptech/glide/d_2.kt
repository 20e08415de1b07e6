// Stand-in for an obfuscated helper (CameraX's Logger calls: h0/K debug, O/i0 error with a
// throwable, R the readable name of a target mask; Q a smithy-kotlin context lookup, Z new attributes); its place in
// Glide's package is the obfuscator's.
package com.bumptech.glide

import androidx.camera.core.Logger
import androidx.camera.core.processing.TargetUtils
import aws.smithy.kotlin.runtime.collections.AttributeKey
import aws.smithy.kotlin.runtime.operation.ExecutionContext

object d_2 {
    @JvmStatic
    fun h0(tag: String, message: String) = Logger.d(tag, message)

    @JvmStatic
    fun K(tag: String, message: String) = Logger.d(tag, message)

    @JvmStatic
    fun O(tag: String, message: String, throwable: Throwable) = Logger.e(tag, message, throwable)

    @JvmStatic
    fun i0(tag: String, message: String, throwable: Throwable) = Logger.e(tag, message, throwable)

    @JvmStatic
    fun R(targets: Int): String = TargetUtils.getHumanReadableName(targets)

    /** New mutable smithy-kotlin attributes. */
    @JvmStatic
    fun Z(): MutableAttrs = MutableAttrs()

    /** The value under [key] in a smithy-kotlin execution context, or null. */
    @JvmStatic
    fun <T : Any> Q(context: ExecutionContext, key: AttributeKey<T>): T? = context.getOrNull(key)
}
