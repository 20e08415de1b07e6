package com.onesignal

/** Stand-in for OneSignal's obfuscated preference store: hands on to the real OneSignalPrefs. */
object Z0_2 {
    @JvmField
    val a: String = OneSignalPrefs.PREFS_ONESIGNAL

    fun e(prefsName: String, key: String, defValue: String): String =
        OneSignalPrefs.getString(prefsName, key, defValue) ?: defValue
}
