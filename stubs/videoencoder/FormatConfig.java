package videoencoder;

import android.media.MediaFormat;

import androidx.camera.video.internal.encoder.OutputConfig;

/** Stand-in for an encoder's output configuration: CameraX's OutputConfig over a MediaFormat. */
public final class FormatConfig implements OutputConfig {
    public final MediaFormat format;
    public final int kind;

    public FormatConfig(MediaFormat format, int kind) {
        this.format = format;
        this.kind = kind;
    }

    @Override
    public MediaFormat getMediaFormat() {
        return format;
    }
}
