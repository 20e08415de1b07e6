package app.scheduling

/** Stand-in for something that can be shut down. */
fun interface Shutdown {
    fun shutdown()
}
