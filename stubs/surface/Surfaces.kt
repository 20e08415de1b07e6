// Stand-ins: holders of the completers of a settable future and of a surface output's close.
package surface

import androidx.concurrent.futures.CallbackToFutureAdapter

class SettableFutureHolder {
    var completer: CallbackToFutureAdapter.Completer<Any?>? = null
}

class SurfaceOutputHandle {
    var closeCompleter: CallbackToFutureAdapter.Completer<Any?>? = null
}
