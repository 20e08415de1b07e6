package mediautil;

import com.google.common.base.Preconditions;

/** Stand-in for the null check media code uses; hands on to Guava's Preconditions. */
public final class NullChecks {
    private NullChecks() {
    }

    public static <T> T checkNotNull(T value, Object message) {
        return Preconditions.checkNotNull(value, message);
    }
}
