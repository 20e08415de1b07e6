package videoencoder;

/** Stand-in for the codec callback of a video encoder: the encoder it reports to, and whether the codec was reset. */
public class CodecCallback {
    public final androidx.camera.video.internal.encoder.f_2 encoder;
    public boolean codecReset;

    public CodecCallback(androidx.camera.video.internal.encoder.f_2 encoder) {
        this.encoder = encoder;
    }
}
