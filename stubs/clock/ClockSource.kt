// Stand-in: a clock that is initialized once and maps times to elapsed times.
package clock

interface ClockSource {
    fun getElapsed(time: Long): Long
    fun initialize()
}
