// Stand-ins: retry policies and their factory, and events with their handler.
package policy

interface RetryPolicy

class DefaultRetryPolicy : RetryPolicy

interface PolicyFactory {
    fun createPolicy(id: Int, type: Int): RetryPolicy
}

class Event(val name: String)

interface EventHandler {
    fun handleEvent(event: Event)
    fun finish()
}
