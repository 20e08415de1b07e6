// Stand-in: one influence channel (notifications or in-app messages); OneSignal's OSChannelTracker.
package tracking

import com.onesignal.influence.data.OSChannelTracker
import com.onesignal.influence.domain.OSInfluence
import com.onesignal.influence.domain.OSInfluenceType
import org.json.JSONArray

class ChannelTracker(private val tracker: OSChannelTracker) {
    /**
     * Gives UNATTRIBUTED where the wrapped tracker's type is null, unlike OneSignal's
     * OSChannelTracker, whose influenceType can be null.
     */
    var influenceType: OSInfluenceType
        get() = tracker.influenceType ?: OSInfluenceType.UNATTRIBUTED
        set(value) { tracker.influenceType = value }
    var directId: String?
        get() = tracker.directId
        set(value) { tracker.directId = value }
    var indirectIds: JSONArray?
        get() = tracker.indirectIds
        set(value) { tracker.indirectIds = value }

    fun idTag(): String = tracker.idTag
    fun cacheState() = tracker.cacheState()
    fun currentInfluence(): OSInfluence = tracker.currentSessionInfluence
    fun resetAndInitInfluence() = tracker.resetAndInitInfluence()
    fun lastReceivedIds(): JSONArray = tracker.lastReceivedIds
    fun saveLastId(id: String?) = tracker.saveLastId(id)

    override fun toString(): String = tracker.toString()
}
