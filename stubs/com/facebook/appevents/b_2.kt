package com.facebook.appevents

/**
 * Stand-in for an R8-merged lambda class that landed in Facebook's package. The kind its callers
 * use (19) captures nothing: it is the empty callback, which does nothing when run.
 */
class b_2(private val kind: Int) : Runnable {
    override fun run() {}
}
