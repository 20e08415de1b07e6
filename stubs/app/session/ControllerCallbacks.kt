package app.session

import android.os.Bundle

/** Stand-in for the binder a session calls its controllers through. */
interface ControllerCallbacks {
    @Throws(android.os.RemoteException::class)
    fun onCommand(controllerId: Int, seq: Int, token: Bundle, extras: Bundle?)
}
