package com.onesignal

/** Stand-in for an obfuscated OneSignal type that is only passed along (a task scheduler). */
open class m0_2
