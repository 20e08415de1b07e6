package com.onesignal

/** Stand-in for OneSignal's obfuscated "bundle processed" callback type. */
interface G_2 {
    fun c(result: H_2?)
}
