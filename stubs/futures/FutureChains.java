package futures;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/** Stand-in for the future helpers camera code uses; hands on to Guava. */
public final class FutureChains {
    private FutureChains() {
    }

    /** A future already completed with the given value. */
    public static <T> ListenableFuture<T> fromResolver(T value) {
        return Futures.immediateFuture(value);
    }
}
