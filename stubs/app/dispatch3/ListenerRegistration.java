package app.dispatch3;

/** Stand-in for a listener joined to a controller handle: the key it listens under and the tracker of that key. */
public class ListenerRegistration {
    public final ControllerKey key;
    public final ConnectionTracker tracker;

    public ListenerRegistration(ControllerKey key, ConnectionTracker tracker) {
        this.key = key;
        this.tracker = tracker;
    }
}
