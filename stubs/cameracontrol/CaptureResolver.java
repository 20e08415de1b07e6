package cameracontrol;

import java.util.concurrent.Executor;

/** Stand-in for a camera capture pipeline handed to a still capture: its sequence, executor and flash mode. */
public final class CaptureResolver {
    public final CaptureSequence sequence;
    public final Executor executor;
    public final int flashMode;

    public CaptureResolver(CaptureSequence sequence, Executor executor, int flashMode) {
        this.sequence = sequence;
        this.executor = executor;
        this.flashMode = flashMode;
    }
}
