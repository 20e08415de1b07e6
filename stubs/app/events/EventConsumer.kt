package app.events

/** Stand-in for a consumer of events. */
fun interface EventConsumer {
    fun accept(value: Any?)
}
