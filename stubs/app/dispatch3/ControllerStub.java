package app.dispatch3;

/** Stand-in for the binder stub that identifies a controller to its session. */
public interface ControllerStub {
}
