package app.dispatch3;

/** Stand-in for the task that publishes a built notification for its task id, on the holder's executor. */
public final class LoadTask implements Runnable {
    public final int taskId;
    public final int kind;
    public final ExecutorHolder holder;
    public final BundleHolder bundle;
    public final Object notification;

    public LoadTask(int taskId, int kind, ExecutorHolder holder, BundleHolder bundle, Object notification) {
        this.taskId = taskId;
        this.kind = kind;
        this.holder = holder;
        this.bundle = bundle;
        this.notification = notification;
    }

    @Override
    public void run() {
        holder.notifications.put(taskId, notification);
    }
}
