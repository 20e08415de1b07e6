package app.dispatch3;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the tracker of controller connections: whether each key is connected. */
public class ConnectionTracker {
    private final Map<ControllerKey, Boolean> connected = new HashMap<>();

    public void setConnected(ControllerKey key, boolean isConnected) {
        connected.put(key, isConnected);
    }

    public void release(ControllerKey key) {
        connected.remove(key);
    }
}
