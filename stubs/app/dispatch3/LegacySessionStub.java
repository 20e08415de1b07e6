package app.dispatch3;

import androidx.media3.session.legacy.MediaSessionCompat;

import java.util.List;

/** Stand-in for the legacy session side of a session: its platform-compatible session. */
public class LegacySessionStub {
    /** The compat session (compat) and its implementation object (impl). */
    public static final class SessionCompat {
        public final MediaSessionCompat compat;
        public final Object impl;

        public SessionCompat(MediaSessionCompat compat, Object impl) {
            this.compat = compat;
            this.impl = impl;
        }
    }

    public final SessionCompat sessionCompat;

    public LegacySessionStub(SessionCompat sessionCompat) {
        this.sessionCompat = sessionCompat;
    }

    public static void setQueue(SessionCompat sessionCompat, List<MediaSessionCompat.QueueItem> queue) {
        sessionCompat.compat.setQueue(queue);
    }
}
