package callbacks

import android.os.Bundle
import app.dispatch3.ControllerConnector
import app.dispatch3.ControllerHandle

/** Plain stand-in for the task that hands a tagged command to a controller handle; the delivery itself is not rebuilt. */
class TagAdapter(val owner: ControllerConnector, val handle: ControllerHandle, val tag: String, val extras: Bundle) : Runnable {
    override fun run() {}
}
