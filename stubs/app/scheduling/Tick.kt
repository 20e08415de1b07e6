package app.scheduling

/** Stand-in for something driven by periodic ticks. */
fun interface Tick {
    fun tick()
}
