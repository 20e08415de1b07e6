package com.onesignal

/**
 * Stand-in for OneSignal's obfuscated session-ending task: push sessions are a service that is not
 * rebuilt, so it only logs the influences the ending session carried.
 */
class x0_2(private val kind: Int, private val owner: Any?, private val influences: List<*>) : Runnable {
    override fun run() {
        OneSignal.Log(OneSignal.LOG_LEVEL.DEBUG, "OneSignal session ended with influences: $influences")
    }
}
