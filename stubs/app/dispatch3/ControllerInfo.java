package app.dispatch3;

import androidx.media3.session.MediaSession;

/** Stand-in for a connecting controller as the session stub sees it: its callback binder and library version. */
public class ControllerInfo extends ControllerRecord {
    public final Object callback;
    public final int controllerVersion;

    public ControllerInfo(MediaSession.ControllerInfo info, Object callback, int controllerVersion) {
        super(info);
        this.callback = callback;
        this.controllerVersion = controllerVersion;
    }
}
