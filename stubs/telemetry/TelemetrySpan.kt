// Stand-in: a telemetry span: it closes, records exceptions, takes attributes and listeners.
package telemetry

import eventwrap.EventListenerAdapter

interface TelemetrySpan {
    fun close()
    fun recordException(ex: Throwable)
    fun setAttribute(value: Any, key: String)
    fun addListener(listener: EventListenerAdapter)
}
