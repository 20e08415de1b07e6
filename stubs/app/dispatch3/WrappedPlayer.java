/*
 * Forwards every call to the wrapped player, unwrapping MediaEntry elements to their MediaItem;
 * any other list element must already be a MediaItem, or the cast throws.
 */
package app.dispatch3;

import androidx.media3.common.ForwardingPlayer;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import java.util.ArrayList;
import java.util.List;

import mediacommon.AudioSettings;
import mediacommon.MediaEntry;

/** Stand-in for the session's player wrapper: a media3 ForwardingPlayer that also takes MediaEntry lists. */
public class WrappedPlayer extends ForwardingPlayer {
    public WrappedPlayer(Player player) {
        super(player);
    }

    static List<MediaItem> toMediaItems(List<?> items) {
        List<MediaItem> out = new ArrayList<>(items.size());
        for (Object item : items) {
            out.add(item instanceof MediaEntry ? ((MediaEntry) item).item : (MediaItem) item);
        }
        return out;
    }

    @Override
    public void addMediaItems(List items) {
        super.addMediaItems(toMediaItems(items));
    }

    public void addMediaItemsAt(int index, List items) {
        super.addMediaItems(index, toMediaItems(items));
    }

    public void replaceMediaItem(int index, MediaEntry item) {
        super.replaceMediaItem(index, item.item);
    }

    @Override
    public void replaceMediaItems(int fromIndex, int toIndex, List items) {
        super.replaceMediaItems(fromIndex, toIndex, toMediaItems(items));
    }

    public void seekToDefaultPositionAt(int index) {
        super.seekToDefaultPosition(index);
    }

    public void setAudioSettings(AudioSettings settings, boolean handleAudioFocus) {
        super.setAudioAttributes(settings.attributes, handleAudioFocus);
    }
}
