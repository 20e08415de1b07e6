package util;

import com.bumptech.glide.util.Preconditions;

/** Stand-in argument checks, handing on to Glide's Preconditions. */
public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T arg, String message) {
        return Preconditions.checkNotNull(arg, message);
    }
}
