package util;

import com.bumptech.glide.util.Util;

/** Stand-in hash helper: combines an int with an object's hash through Glide's Util. */
public final class HashCodes {
    private HashCodes() {
    }

    public static int combine(int value, Object object) {
        return Util.hashCode(object, Util.hashCode(value));
    }
}
