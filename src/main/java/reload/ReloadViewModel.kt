package reload

import androidx.lifecycle.ViewModel

/** A view model holding the repository that DispatchFunction 12 reloads. */
class ReloadViewModel(val repository: Repository) : ViewModel() {
    fun interface Repository {
        fun reload(): Any?
    }
}
