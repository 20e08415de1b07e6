package app.dispatch3;

/** Stand-in for the key a controller connection is tracked under. */
public final class ControllerKey {
}
