package app.dispatch3;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/** Stand-in for the notification side of a media session: its executor and the notification last built for each task. */
public class ExecutorHolder {
    public final Executor executor;
    public final Map<Integer, Object> notifications = new HashMap<>();

    public ExecutorHolder(Executor executor) {
        this.executor = executor;
    }
}
