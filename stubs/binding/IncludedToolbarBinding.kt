// Stand-in: a model loader factory (Glide's ModelLoaderFactory role): builds a loader, and is torn down.
package binding

import model.DialogConfirmListener
import model.WorkManagerProvider

interface IncludedToolbarBinding {
    fun build(multiFactory: WorkManagerProvider): DialogConfirmListener
    fun onCleared()
}
