// Stand-in: the uptime clock in microseconds.
package clock

import android.os.SystemClock
import java.util.concurrent.TimeUnit

object SystemClocks {
    fun uptimeMicros(): Long = TimeUnit.MILLISECONDS.toMicros(SystemClock.uptimeMillis())
}
