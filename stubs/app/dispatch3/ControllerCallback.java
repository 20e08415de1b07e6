package app.dispatch3;

import android.os.IInterface;

/** Stand-in for a controller's callback record: the controller's binder interface. */
public class ControllerCallback {
    public final IInterface controller;

    public ControllerCallback(IInterface controller) {
        this.controller = controller;
    }
}
