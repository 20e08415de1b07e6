package media;

import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.Player;

/** Stand-in for the media session's helpers: the play action on a player, and running on a handler's thread. */
public final class ListenerUtils {
    private ListenerUtils() {
    }

    /** Prepares an idle player, seeks an ended one to its start, then plays. */
    public static void handlePlayAction(Player player) {
        int state = player.getPlaybackState();
        if (state == Player.STATE_IDLE) {
            player.prepare();
        } else if (state == Player.STATE_ENDED) {
            player.seekToDefaultPosition();
        }
        player.play();
    }

    /** Runs now on the handler's own thread, or posts to it. */
    public static void postOrRun(Handler handler, Runnable runnable) {
        if (handler == null || handler.getLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
