package app.events

/** Stand-in for an event sent to each registered listener. */
fun interface ListenerEvent {
    fun invoke(listener: Any?)
}
