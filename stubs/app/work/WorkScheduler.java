package app.work;

/** Stand-in for one of WorkManager's schedulers: its Scheduler interface. */
public interface WorkScheduler extends androidx.work.impl.Scheduler {
}
