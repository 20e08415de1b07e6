package app.dispatch3;

/** Stand-in for a media controller's connected side: its own stub and the state of its connection. */
public class ControllerCore {
    public final ControllerStub stub;
    public final ConnectionState connection;

    public ControllerCore(ControllerStub stub, ConnectionState connection) {
        this.stub = stub;
        this.connection = connection;
    }
}
