package taskschedule

import androidx.work.BackoffPolicy
import androidx.work.impl.model.WorkSpec

/** Stand-in for the next-run-time rule of queued work; hands on to WorkManager's WorkSpec. */
object RunTimes {
    @JvmStatic
    fun nextRunTime(
        isBackedOff: Boolean, runAttemptCount: Int, backoffPolicy: BackoffPolicy, backoffDelayDuration: Long,
        lastEnqueueTime: Long, periodCount: Int, isPeriodic: Boolean, initialDelay: Long, flexDuration: Long,
        intervalDuration: Long, nextScheduleTimeOverride: Long,
    ): Long = WorkSpec.Companion.calculateNextRunTime(
        isBackedOff, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, periodCount,
        isPeriodic, initialDelay, flexDuration, intervalDuration, nextScheduleTimeOverride,
    )
}
