package app.dispatch3;

/** Stand-in for a task waiting to run on a controller connection. */
public interface PendingTask extends Runnable {
}
