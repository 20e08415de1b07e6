package app.fonts

/** Stand-in for the shared state of pending font requests: the listeners waiting on each request id. */
object FontRequests {
    @JvmField
    val lock = Any()

    @JvmField
    val pendingReplies = HashMap<String, ArrayList<Any?>>()
}
