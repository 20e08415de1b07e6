package app.media.common;

import com.google.common.util.concurrent.ListenableFuture;

/** Stand-in for a consumer of a finished future. */
public interface FutureConsumer {
    void accept(ListenableFuture<?> future) throws Exception;
}
