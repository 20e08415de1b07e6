package app.media.queue;

/** Stand-in for the loader of queue item artwork; stub is the legacy session stub it fills the queue of. */
public class QueueBitmapLoader {
    public final Object stub;

    public QueueBitmapLoader(Object stub) {
        this.stub = stub;
    }
}
