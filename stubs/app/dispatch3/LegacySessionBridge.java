package app.dispatch3;

/** Stand-in for the bridge that serves platform (legacy) media controllers from a session core. */
public class LegacySessionBridge {
    public final SessionCore session;

    public LegacySessionBridge(SessionCore session) {
        this.session = session;
    }
}
