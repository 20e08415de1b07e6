package taskinfo

import androidx.work.WorkInfo

/** Stand-in for the repeat interval and flex of periodic work: WorkManager's PeriodicityInfo. */
fun RepeatInfo(repeatInterval: Long, flexInterval: Long): WorkInfo.PeriodicityInfo =
    WorkInfo.PeriodicityInfo(repeatInterval, flexInterval)
