// Stand-in for an obfuscated logging helper (CameraX's Logger calls: h0/K debug, O/i0 warning and
// error with a throwable, R the readable name of a target mask); its place in Glide's package is
// the obfuscator's. Hands on to CameraX's Logger.
package com.bumptech.glide

import androidx.camera.core.Logger
import androidx.camera.core.processing.TargetUtils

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
}
