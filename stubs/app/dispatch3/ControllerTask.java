package app.dispatch3;

/** Stand-in for a command applied on behalf of one controller. */
public interface ControllerTask {
    void applyTo(ControllerRecord controller);
}
