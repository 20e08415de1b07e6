// Stand-in for ffmpeg-kit's FFmpegKitConfig (not served): only the argument formatting the app calls.
package com.arthenica.ffmpegkit;

public class FFmpegKitConfig {
    /** The arguments joined by spaces; "null" for no array. */
    public static String argumentsToString(final String[] arguments) {
        if (arguments == null) {
            return "null";
        }
        return String.join(" ", arguments);
    }
}
