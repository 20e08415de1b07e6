// Stand-in: a listener of span events.
package events

fun interface EventListener {
    fun onEvent(name: String)
}
