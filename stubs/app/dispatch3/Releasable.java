package app.dispatch3;

/** Stand-in for a connection that is released when no longer needed. */
public interface Releasable {
    void release();
}
