package cameracontrol;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

/** Stand-in for the camera control part that switches the external flash AE mode, on its executor. */
public class FlashAeController {
    public final Executor executor;
    public boolean externalFlashAeModeEnabled;

    public FlashAeController(Executor executor) {
        this.executor = executor;
    }

    public void enableExternalFlashAeMode(boolean enable, CallbackToFutureAdapter.Completer completer) {
        externalFlashAeModeEnabled = enable;
        completer.set(null);
    }
}
