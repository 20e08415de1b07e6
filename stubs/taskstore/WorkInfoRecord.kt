package taskstore

import androidx.work.impl.model.WorkSpec

/** Stand-in name for WorkManager's stored work info row. */
typealias WorkInfoRecord = WorkSpec.WorkInfoPojo
