// Stand-in: the task that swaps an observer's adapter on its owner's LiveData (kind 25): the
// previous adapter stops observing and the new one observes for ever. The LiveData is the owner's
// public first slot.
package observertask

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class ObserverSwapTask(private val owner: Any, val kind: Int, private val previous: Observer<Any?>?, private val adapter: Observer<Any?>) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        val liveData = owner.javaClass.getField("first").get(owner) as LiveData<Any?>
        if (previous != null) liveData.removeObserver(previous)
        liveData.observeForever(adapter)
    }
}
