package videoencoder;

/** Stand-in for one chunk of encoded output: CameraX's EncodedData. */
public interface EncodedChunk extends androidx.camera.video.internal.encoder.EncodedData {
}
