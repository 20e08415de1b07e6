package com.onesignal;

/** Stand-in: the result of processing a received push bundle; a() tells whether it was handled. */
public class H_2 {
    private final boolean processed;

    public H_2(boolean processed) {
        this.processed = processed;
    }

    public boolean a() {
        return processed;
    }
}
