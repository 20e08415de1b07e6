package cameracontrol;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/** Stand-in for the task that switches the external flash AE mode and completes the caller's future. */
public final class FlashAeModeTask implements Runnable {
    public final FlashAeController holder;
    public final boolean enable;
    public final CallbackToFutureAdapter.Completer completer;

    public FlashAeModeTask(FlashAeController holder, boolean enable, CallbackToFutureAdapter.Completer completer) {
        this.holder = holder;
        this.enable = enable;
        this.completer = completer;
    }

    @Override
    public void run() {
        holder.enableExternalFlashAeMode(enable, completer);
    }
}
