// Stand-ins for audio renderer events: the renderer's event dispatcher (its handler may be null)
// and the task that reports an event (kind 4: an audio sink error) to its listener.
package audio

import android.os.Handler

class EventDispatcher(val handler: Handler?, val listener: Listener?) {
    fun interface Listener {
        fun onAudioSinkError(error: Exception)
    }
}

class CommunityViewModel(val eventDispatcher: EventDispatcher)

class AudioEventRunnable(private val dispatcher: EventDispatcher, private val error: Exception, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 4) dispatcher.listener?.onAudioSinkError(error)
    }
}
