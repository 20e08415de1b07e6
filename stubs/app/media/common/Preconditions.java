package app.media.common;

import android.util.Log;

/** Stand-in for the media library's checks and logging helpers; hands on to Guava and android.util.Log. */
public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T value) {
        return com.google.common.base.Preconditions.checkNotNull(value);
    }

    public static void logError(Throwable error, String tag, String message) {
        Log.e(tag, message, error);
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }
}
