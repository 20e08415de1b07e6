package app.dispatch3;

import androidx.media3.session.MediaSession;

/** Stand-in for the session's record of one connected controller: media3's ControllerInfo. */
public class ControllerRecord {
    public final MediaSession.ControllerInfo info;

    public ControllerRecord(MediaSession.ControllerInfo info) {
        this.info = info;
    }
}
