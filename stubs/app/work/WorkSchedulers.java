/*
 * Hands scheduling on to WorkManager's Schedulers.schedule, passing the Configuration held inside
 * the given WorkConfiguration.
 */
package app.work;

import androidx.work.impl.Scheduler;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;

import java.util.List;

import app.work.config.WorkConfiguration;

/** Stand-in for WorkManager's scheduling entry; hands on to its Schedulers. */
public final class WorkSchedulers {
    private WorkSchedulers() {
    }

    public static void schedule(WorkConfiguration configuration, WorkDatabase database, List<? extends Scheduler> schedulers) {
        Schedulers.schedule(configuration.configuration, database, (List<Scheduler>) schedulers);
    }
}
