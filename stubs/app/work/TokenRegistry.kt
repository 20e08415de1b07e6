// Stand-in: the start tokens of running work, by generational id (WorkManager's StartStopTokens role).
package app.work

import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.StartStopToken
class TokenRegistry {
    val tokens = HashMap<WorkGenerationalId, StartStopToken>()

    fun tokenFor(id: WorkGenerationalId): StartStopToken = tokens.getOrPut(id) { StartStopToken(id) }

    fun remove(id: WorkGenerationalId): StartStopToken? = tokens.remove(id)

    fun removeAll(workSpecId: String): List<StartStopToken> {
        val removed = tokens.filterKeys { it.workSpecId == workSpecId }
        removed.keys.forEach { tokens.remove(it) }
        return removed.values.toList()
    }
}
