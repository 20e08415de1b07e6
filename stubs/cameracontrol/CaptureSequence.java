package cameracontrol;

/** Stand-in for one still capture sequence: the capture mode, flash mode and flash type it runs with. */
public final class CaptureSequence {
    public final int captureMode;
    public final int flashMode;
    public final int flashType;

    public CaptureSequence(int captureMode, int flashMode, int flashType) {
        this.captureMode = captureMode;
        this.flashMode = flashMode;
        this.flashType = flashType;
    }
}
