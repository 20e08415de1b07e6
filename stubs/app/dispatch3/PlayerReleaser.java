package app.dispatch3;

/** Stand-in for the owner of a player that releases it. */
public interface PlayerReleaser {
    void release();
}
