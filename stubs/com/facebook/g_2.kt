// Stand-in for an obfuscated task that delivers [value] for its [owner]; kind 24 hands a track
// format to the owner's listener. Which listener its use does not show, so it delivers to none.
package com.facebook

class g_2(val kind: Int, val owner: Any?, val value: Any?) : Runnable {
    override fun run() {}
}
