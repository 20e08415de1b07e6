package content

import androidx.lifecycle.ViewModel

/** A view model holding the repository whose content DispatchFunction 4 loads. */
class RepositoryViewModelHolder(val repository: Repository) : ViewModel() {
    fun interface Repository {
        fun loadContent(): Any?
    }
}
