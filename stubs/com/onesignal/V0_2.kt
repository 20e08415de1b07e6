package com.onesignal

import android.content.Context
import org.json.JSONObject

/**
 * Stand-in for the obfuscated name of OneSignal's main class (4.x): each member hands on to the
 * real com.onesignal.OneSignal (this file sits in its package to reach its package-level members).
 */
object V0_2 {
    /** Logcat level. */
    var g: OneSignal.LOG_LEVEL = OneSignal.LOG_LEVEL.WARN
        set(value) {
            field = value
            OneSignal.setLogLevel(value, f)
        }

    /** Level of the on-screen alerts. */
    var f: OneSignal.LOG_LEVEL = OneSignal.LOG_LEVEL.NONE
        set(value) {
            field = value
            OneSignal.setLogLevel(g, value)
        }

    /** The handler a tapped notification is handed to. */
    var n: OneSignal.OSNotificationOpenedHandler?
        get() = OneSignal.notificationOpenedHandler
        set(value) {
            OneSignal.notificationOpenedHandler = value
        }

    val o: Boolean
        get() = OneSignal.isInitDone()

    fun D(context: Context?) {
        if (context != null) OneSignal.initWithContext(context)
    }

    fun T(appId: String) = OneSignal.setAppId(appId)

    /** Delivers the taps that arrived before a handler was set. */
    fun j() = OneSignal.setNotificationOpenedHandler(n)

    fun e(observer: OSSubscriptionObserver) = OneSignal.addSubscriptionObserver(observer)

    fun b(level: OneSignal.LOG_LEVEL, message: String, throwable: Throwable?) = OneSignal.Log(level, message, throwable)

    fun I(context: Context?, json: JSONObject, callback: E_2) = OneSignal.notValidOrDuplicated(context, json, callback)
}
