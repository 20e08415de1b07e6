// Stand-in: the start tokens of running work, by generational id (WorkManager's StartStopTokens role).
package app.work

import androidx.work.impl.model.WorkGenerationalId
import app.worktoken.StartToken

class TokenRegistry {
    val tokens = HashMap<WorkGenerationalId, StartToken>()

    fun tokenFor(id: WorkGenerationalId): StartToken = tokens.getOrPut(id) { StartToken(id) }

    fun remove(id: WorkGenerationalId): StartToken? = tokens.remove(id)

    fun removeAll(workSpecId: String): List<StartToken> {
        val removed = tokens.filterKeys { it.workSpecId == workSpecId }
        removed.keys.forEach { tokens.remove(it) }
        return removed.values.toList()
    }
}
