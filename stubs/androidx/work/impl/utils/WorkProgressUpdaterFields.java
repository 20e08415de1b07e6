package androidx.work.impl.utils;

import androidx.work.impl.WorkDatabase;

/** Reads WorkProgressUpdater's package-private tag and database for the app's copy of its progress write. */
public final class WorkProgressUpdaterFields {
    public static final String TAG = WorkProgressUpdater.TAG;

    private WorkProgressUpdaterFields() {
    }

    public static WorkDatabase database(WorkProgressUpdater updater) {
        return updater.mWorkDatabase;
    }
}
