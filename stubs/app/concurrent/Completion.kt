package app.concurrent

/** Stand-in for a countdown completion: waiters wait on lock until remaining reaches zero; counting past zero records a failure. */
class Completion(@JvmField var remaining: Int) {
    @JvmField val lock = Object()
    @JvmField var closed = false
    @JvmField var failure: Throwable? = null

    fun notifyWaiters() {
        synchronized(lock) { lock.notifyAll() }
    }
}
