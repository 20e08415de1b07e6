// Stand-in for the service lifecycle dispatcher's private dispatch task: hands one event to the
// registry, at most once.
package androidx.lifecycle

class c0_2(private val registry: LifecycleRegistry, private val event: Lifecycle.Event) : Runnable {
    private var wasExecuted = false

    override fun run() {
        if (!wasExecuted) {
            registry.handleLifecycleEvent(event)
            wasExecuted = true
        }
    }
}
