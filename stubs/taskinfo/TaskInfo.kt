package taskinfo

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.WorkInfo
import java.util.UUID

/** Stand-in for the public record of one piece of work: builds WorkManager's WorkInfo. */
fun TaskInfo(
    id: UUID, state: WorkInfo.State, tags: Set<String>, output: Data, progress: Data, runAttemptCount: Int,
    generation: Int, constraints: Constraints, initialDelay: Long, periodicity: WorkInfo.PeriodicityInfo?,
    nextScheduleTime: Long, stopReason: Int,
): WorkInfo = WorkInfo(
    id, state, tags, output, progress, runAttemptCount, generation, constraints, initialDelay, periodicity,
    nextScheduleTime, stopReason,
)
