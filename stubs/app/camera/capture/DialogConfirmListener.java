package app.camera.capture;

import androidx.camera.core.impl.MutableOptionsBundle;

/** Stand-in for a CameraX use case builder (kind 1: image capture): the options it collects. */
public final class DialogConfirmListener {
    public final int kind;
    public final MutableOptionsBundle options = MutableOptionsBundle.create();

    public DialogConfirmListener(int kind) {
        this.kind = kind;
    }
}
