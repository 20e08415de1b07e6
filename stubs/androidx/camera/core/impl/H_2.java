package androidx.camera.core.impl;

import java.util.concurrent.Executor;

import cameracontrol.CaptureSequence;

/**
 * Stand-in for an obfuscated CameraX class no artifact holds under this name: a camera's still
 * capture pipeline, which builds the capture sequence for a capture mode, flash mode and flash type
 * and runs it on its executor g.
 */
public class H_2 {
    public final Executor g;

    public H_2(Executor g) {
        this.g = g;
    }

    public CaptureSequence f(int captureMode, int flashMode, int flashType) {
        return new CaptureSequence(captureMode, flashMode, flashType);
    }
}
