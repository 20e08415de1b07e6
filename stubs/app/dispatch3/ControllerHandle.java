package app.dispatch3;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a connected controller handle: its state, its status (1 is disconnected) and its listeners. */
public class ControllerHandle {
    public final List<ListenerRegistration> listeners = new ArrayList<>();
    public final List<Object> state = new ArrayList<>();
    public int status;

    public List<Object> getState() {
        return state;
    }

    public int getStatus() {
        return status;
    }

    public void addListener(ListenerRegistration listener) {
        listeners.add(listener);
    }
}
