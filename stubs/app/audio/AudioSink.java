package app.audio;

import java.util.concurrent.ExecutorService;

/** Stand-in for the audio sink's shared release state: the executor releasing audio tracks and how many releases are pending. */
public final class AudioSink {
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;

    private AudioSink() {
    }
}
