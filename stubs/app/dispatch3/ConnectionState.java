package app.dispatch3;

import androidx.media3.session.SessionToken;

/** Stand-in for what a controller knows of the session it is connected to: the session's token. */
public final class ConnectionState {
    public final SessionToken sessionInfo;

    public ConnectionState(SessionToken sessionInfo) {
        this.sessionInfo = sessionInfo;
    }
}
