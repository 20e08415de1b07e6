package app.dispatch3;

import android.os.Binder;

/** Stand-in for the binder that carries a connection state to a controller in this process. */
public final class ConnectionStateBinder extends Binder {
    public final ConnectionState state;

    public ConnectionStateBinder(ConnectionState state) {
        this.state = state;
    }
}
