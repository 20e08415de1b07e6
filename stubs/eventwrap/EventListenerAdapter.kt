// Stand-in: adapts an event listener to a span's listener.
package eventwrap

import events.EventListener

class EventListenerAdapter(private val listener: EventListener) {
    fun onEvent(name: String) = listener.onEvent(name)
}
