package timing

import kotlin.time.Duration
import kotlin.time.DurationUnit

/** Stand-in for kotlin.time.Duration's static helpers as Java callers reach them (a Duration is a raw long there). */
object DurationMath {
    @JvmField
    val initMarker = 0

    /** The duration in milliseconds. */
    @JvmStatic
    @JvmName("asDouble")
    fun asDouble(duration: Duration): Double = duration.toDouble(DurationUnit.MILLISECONDS)

    @JvmStatic
    @JvmName("toDouble")
    fun toDouble(duration: Duration, unit: DurationUnit): Double = duration.toDouble(unit)
}
