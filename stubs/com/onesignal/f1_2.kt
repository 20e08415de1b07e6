package com.onesignal

/** Stand-in for OneSignal's obfuscated logger: writes through OneSignal's own log at DEBUG. */
object f1_2 {
    fun e(message: String) = OneSignal.Log(OneSignal.LOG_LEVEL.DEBUG, message)
}
