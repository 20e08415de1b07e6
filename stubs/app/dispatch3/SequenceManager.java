package app.dispatch3;

/** Stand-in for the sequence numbers of calls to one controller. */
public class SequenceManager {
    private int next;

    public synchronized int nextSequence() {
        return next++;
    }
}
