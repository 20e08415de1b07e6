// Stand-ins for a merging media period (media3's MergingMediaPeriod role): its children, the count
// of children still preparing, the merged track groups, and the callback it reports to.
package merging

import source.LoadablePeriod
import source.TrackGroupArray

interface ChildPeriod : LoadablePeriod {
    val trackGroups: TrackGroupArray
    fun assertPrepared()
}

class MergingPeriod(val children: List<ChildPeriod>, val callback: Callback) : LoadablePeriod {
    var pendingPreparations = children.size
    var trackGroups: TrackGroupArray? = null

    interface Callback {
        fun onPrepared(period: MergingPeriod)
        fun onContinueLoadingRequested(period: LoadablePeriod)
    }
}
