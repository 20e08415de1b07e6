package app.callbacks

/** Stand-in for an action run once by a guarded task. */
fun interface Action {
    fun run()
}
