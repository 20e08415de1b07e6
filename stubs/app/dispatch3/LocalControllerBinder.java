package app.dispatch3;

import android.os.Bundle;

/** Stand-in for the binder of a controller in this process: it keeps the last connection state it was sent. */
public class LocalControllerBinder implements ControllerBinder {
    public Bundle connectionState;
    public boolean connected;

    @Override
    public void onConnected(int seq, Bundle connectionState) {
        this.connectionState = connectionState;
        connected = true;
    }

    @Override
    public void onDisconnected() {
        connected = false;
    }
}
