package app.dispatch3;

import android.os.Bundle;
import android.os.RemoteException;

/** Stand-in for the binder a session tells a controller it is connected or disconnected through. */
public interface ControllerBinder {
    void onConnected(int seq, Bundle connectionState) throws RemoteException;

    void onDisconnected() throws RemoteException;
}
