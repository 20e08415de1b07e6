package requests

/** Stand-in for a request tracked by a request tracker; clear releases what it holds. */
interface ListenerSet {
    fun clear()
}
