package app.dispatch3;

import android.graphics.Bitmap;

import androidx.media3.common.MediaMetadata;
import androidx.media3.session.legacy.MediaDescriptionCompat;

import app.media.model.MediaEntry;

/** Stand-in for the conversion of a media item to a legacy media description, with its artwork bitmap. */
public final class DescriptionConverter {
    private DescriptionConverter() {
    }

    public static MediaDescriptionCompat toDescription(MediaEntry entry, Bitmap bitmap) {
        MediaMetadata metadata = entry.item.mediaMetadata;
        return new MediaDescriptionCompat.Builder()
                .setMediaId(entry.item.mediaId)
                .setTitle(metadata.title)
                .setSubtitle(metadata.subtitle)
                .setDescription(metadata.description)
                .setIconBitmap(bitmap)
                .build();
    }
}
