package mediacommon;

import android.os.Bundle;

import androidx.media3.common.MediaItem;

/** Stand-in for a media item sent across the session binder: holds media3's MediaItem. */
public final class MediaEntry {
    public final MediaItem item;

    public MediaEntry(MediaItem item) {
        this.item = item;
    }

    /** The bundle form of the item; includeLocalConfiguration keeps its local URI and settings. */
    public Bundle toTransferBundle(boolean includeLocalConfiguration) {
        return includeLocalConfiguration ? item.toBundleIncludeLocalConfiguration() : item.toBundle();
    }
}
