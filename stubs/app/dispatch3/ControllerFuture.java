package app.dispatch3;

import java.util.concurrent.Future;

/** Stand-in for the future of a controller connection, completed with its ControllerHandle. */
public interface ControllerFuture extends Future<ControllerHandle> {
}
