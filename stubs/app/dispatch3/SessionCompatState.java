package app.dispatch3;

/** Stand-in for a player state as sent to controllers. */
public final class SessionCompatState {
    public final Object playerInfo;

    public SessionCompatState(Object playerInfo) {
        this.playerInfo = playerInfo;
    }
}
