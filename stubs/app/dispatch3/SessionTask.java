package app.dispatch3;

/** Stand-in for a command a controller sends, run on the session core. */
public interface SessionTask {
    Object execute(SessionCore session, ControllerRecord controller, int key);
}
