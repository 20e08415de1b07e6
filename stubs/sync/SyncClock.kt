// Stand-in: the shared clock state: locks, whether it started, and when.
package sync

object SyncClock {
    val lock = Any()
    val stateLock = Any()
    var initialized = false
    var startTime = 0L

    fun currentTime(): Long = System.currentTimeMillis()
}
