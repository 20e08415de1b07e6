package app.dispatch3;

import androidx.media3.common.Player;

/** Stand-in for setting resumed media items on a player, at their start index and position. */
public final class MediaItemUtils {
    private MediaItemUtils() {
    }

    public static void applyMediaItems(Player player, SessionResult result) {
        if (result == null) {
            return;
        }
        player.setMediaItems(result.items.mediaItems, result.items.startIndex, result.items.startPositionMs);
    }
}
