package com.onesignal

/** Stand-in for OneSignal's obfuscated holder of the callback thread preference: [a] hands on to the real one. */
object j_2 {
    val a: CallbackThreadManager.UseThread
        get() = CallbackThreadManager.preference
}
