package app.dispatch3;

import androidx.media3.common.MediaItem;
import androidx.media3.session.MediaSession;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the session's core: the media3 session, its callback and its player. Requests from
 * controllers are handed on to the media3 callback.
 */
public class SessionCore {
    public final MediaSession session;
    public final MediaSession.Callback callback;
    public final WrappedPlayer player;
    public final List<ControllerRecord> controllers = new ArrayList<>();

    public SessionCore(MediaSession session, MediaSession.Callback callback, WrappedPlayer player) {
        this.session = session;
        this.callback = callback;
        this.player = player;
    }

    public ListenableFuture<List<MediaItem>> onAddMediaItems(ControllerRecord controller, List items) {
        return callback.onAddMediaItems(session, resolveController(controller).info, WrappedPlayer.toMediaItems(items));
    }

    public ListenableFuture<MediaSession.MediaItemsWithStartPosition> onSetMediaItems(ControllerRecord controller, List items, int startIndex, long startPositionMs) {
        return callback.onSetMediaItems(session, resolveController(controller).info, WrappedPlayer.toMediaItems(items), startIndex, startPositionMs);
    }

    /** A controller asking for playback without items: the callback resumes the last playback. */
    public ListenableFuture<MediaSession.MediaItemsWithStartPosition> onControllerRequest(ControllerRecord controller) {
        return callback.onPlaybackResumption(session, resolveController(controller).info);
    }

    /** The controller the callback sees: the one given, which is now known to the session. */
    public ControllerRecord resolveController(ControllerRecord controller) {
        if (!controllers.contains(controller)) {
            controllers.add(controller);
        }
        return controller;
    }

    public void removeController(ControllerRecord controller) {
        controllers.remove(controller);
    }
}
