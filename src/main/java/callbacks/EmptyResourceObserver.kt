package callbacks

import androidx.lifecycle.Observer
import resource.Resource

/**
 * Observer that ignores every value it receives.
 */
class EmptyResourceObserver : Observer<Resource<*>> {
    /**
     * Attaching this observer keeps a LiveData active without acting on its values.
     */
    override fun onChanged(it: Resource<*>) {
        // Intentionally empty
    }
}
