package app.session

/** Stand-in for a command a session sends to one controller. */
interface ControllerTask {
    @Throws(android.os.RemoteException::class)
    fun dispatch(callbacks: ControllerCallbacks, i: Int)
}
