package com.onesignal

/** Stand-in for OneSignal's obfuscated result of processing a received bundle. */
class H_2(@JvmField var processed: Boolean = false) {
    fun a(): Boolean = processed
}
