package videoencoder;

import androidx.camera.video.internal.encoder.EncoderCallback;

/** Stand-in for a video encoder's listener: CameraX's EncoderCallback, taking the stand-in data types. */
public interface EncoderListener extends EncoderCallback {
    default void onOutputConfigUpdated(FormatConfig config) {
        onOutputConfigUpdate(config);
    }

    default void onEncodedData(EncodedChunk chunk) {
        onEncodedData((androidx.camera.video.internal.encoder.EncodedData) chunk);
    }
}
