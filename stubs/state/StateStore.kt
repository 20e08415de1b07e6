// Stand-in: a store of state with snapshots and checkpoints.
package state

import androidx.datastore.core.CorruptionException
import snapshots.Snapshot

interface StateStore {
    fun createHandle(): Snapshot
    fun handleCorruption(ex: CorruptionException): Any?
    fun checkpoint()
}
