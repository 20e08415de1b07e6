// Stand-ins for a telemetry span as the app sees it, and the span it wraps.
package tracing

import events.EventListener

interface TraceSpan {
    fun dispose()
    fun recordException(ex: Throwable)
    fun put(value: Any, key: String)
    fun setListener(listener: EventListener)
}
