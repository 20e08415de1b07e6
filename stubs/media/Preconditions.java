package media;

import android.util.Log;

/** Stand-in for the media library's logging helpers; hands on to android.util.Log. */
public final class Preconditions {
    private Preconditions() {
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logWarningWithCause(String tag, String message, Throwable cause) {
        Log.w(tag, message, cause);
    }

    public static void logError(String tag, String message, Throwable cause) {
        Log.e(tag, message, cause);
    }
}
