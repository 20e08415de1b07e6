// Stand-ins for kotlin.time's TimeSource and TimeMark in the form Java callers use.
package timing

import kotlin.time.Duration
import kotlin.time.Duration.Companion.nanoseconds

/** A source of time marks. */
interface Clock {
    fun markNow(): ClockMark
}

/** A point in time, as a reading of the monotonic clock in nanoseconds. */
class ClockMark(@JvmField val reading: Long) {
    companion object {
        /** Time passed since [reading] was taken. */
        @JvmStatic
        @JvmName("elapsedSince")
        fun elapsedSince(reading: Long): Duration = (System.nanoTime() - reading).nanoseconds
    }
}

/** The monotonic clock (System.nanoTime), like kotlin.time.TimeSource.Monotonic. */
object MonotonicClock : Clock {
    override fun markNow(): ClockMark = ClockMark(System.nanoTime())
}
