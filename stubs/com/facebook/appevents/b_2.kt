package com.facebook.appevents

/** Stand-in for an obfuscated merged runnable no Facebook artifact holds; kind 19 is the empty fallback task. */
class b_2(val kind: Int) : Runnable {
    override fun run() {}
}
