package state

import androidx.lifecycle.MutableLiveData

/** App-wide state the main shell follows. */
class AppStateHolder {
    val state = MutableLiveData<Any?>()
}
