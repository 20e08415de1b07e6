package app.dispatch3;

/** Stand-in for what hosts a session: its implementation. */
public class SessionHost {
    public final SessionImpl impl;

    public SessionHost(SessionImpl impl) {
        this.impl = impl;
    }
}
