package app.media.model;

import androidx.media3.common.MediaItem;

/** Stand-in for a queue media item: holds media3's MediaItem. */
public final class MediaEntry {
    public final MediaItem item;

    public MediaEntry(MediaItem item) {
        this.item = item;
    }
}
