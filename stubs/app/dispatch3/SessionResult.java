package app.dispatch3;

import androidx.media3.session.MediaSession;

/** Stand-in for the result of a playback resumption request: media3's items with their start position. */
public final class SessionResult {
    public final MediaSession.MediaItemsWithStartPosition items;

    public SessionResult(MediaSession.MediaItemsWithStartPosition items) {
        this.items = items;
    }
}
