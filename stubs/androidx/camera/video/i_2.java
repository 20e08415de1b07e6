package androidx.camera.video;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Stand-in for an obfuscated CameraX video capture no artifact holds under this name: its pending
 * surface update future (s), its source state (u), and its output (H()), told of state changes by g.
 */
public class i_2 {
    /** The video output of the capture; g tells it the new source state. */
    public static final class Output {
        public final VideoOutput output;

        public Output(VideoOutput output) {
            this.output = output;
        }

        public void g(VideoOutput.SourceState state) {
            output.onSourceStateChanged(state);
        }
    }

    public ListenableFuture<?> s;
    public VideoOutput.SourceState u = VideoOutput.SourceState.INACTIVE;
    private final Output output;

    public i_2(VideoOutput output) {
        this.output = new Output(output);
    }

    public Output H() {
        return output;
    }
}
