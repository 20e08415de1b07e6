package sync

import androidx.lifecycle.ViewModel

/** A view model holding the repository that DispatchFunction 19 syncs. */
class SyncViewModel(val repository: Repository) : ViewModel() {
    fun interface Repository {
        fun sync(): Any?
    }
}
