package app.dispatch3;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/** Stand-in for the connector of controllers: its context, its executor, the handles by key and the tracker. */
public class ControllerConnector {
    public final Context context;
    public final Executor executor;
    public final ConnectionTracker tracker = new ConnectionTracker();
    public final Map<ControllerKey, ControllerHandle> handles = new HashMap<>();

    public ControllerConnector(Context context, Executor executor) {
        this.context = context;
        this.executor = executor;
    }

    public ControllerHandle find(ControllerKey key) {
        return handles.get(key);
    }
}
