package com.onesignal

/**
 * Stand-in for an obfuscated OneSignal holder: [b] carries a job's bundle; [c] is the callback
 * that receives the processing result, which it keeps in [b].
 */
class v0_2(@JvmField val kind: Int, @JvmField var flag: Boolean) {
    @JvmField
    var b: Any? = null

    fun c(result: H_2?) {
        b = result
    }
}
