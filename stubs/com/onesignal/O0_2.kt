package com.onesignal

import android.os.Bundle
import org.json.JSONObject

/** Stand-in for OneSignal's obfuscated utility class: each member hands on to the real helper. */
object O0_2 {
    /** The id as a string, so JSON ids compare by value. */
    fun H(value: Any?): String? = value?.toString()

    fun Q(task: Runnable) = OSUtils.runOnMainUIThread(task)

    fun f(bundle: Bundle): JSONObject = NotificationBundleProcessor.bundleAsJSONObject(bundle)
}
