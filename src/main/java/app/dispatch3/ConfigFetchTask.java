/*
 * Carries an owner, a cached object and a boolean flag, whose types depend on which method runs.
 * then passes all three, plus the completed result, to the cache client's put continuation.
 * applyTo asks the session to set a single media item for a controller and handles the outcome
 * through a TypedCallback with code 9. dispatch sends an audio settings bundle and the flag to the
 * session binder.
 */
package app.dispatch3;

import androidx.media3.common.C;
import android.os.Bundle;
import android.os.RemoteException;

import camera.output.TypedCallback;
import app.internal.LibraryLambdas;
import mediacommon.AudioSettings;
import mediacommon.MediaEntry;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

/** Continues a config cache write, or sends a media item or audio settings to the session. */
public final class ConfigFetchTask implements RemoteCommand, ControllerTask, SuccessContinuation {
    /**
     * result is cast to Void, so this continuation only fits tasks whose result is Void; cached
     * must be a ConfigContainer.
     */
    @Override
    public Task then(Object result) {
        return (Task) LibraryLambdas.call(ConfigCacheClient.class, "lambda$put$1",
                owner, fromCache, (ConfigContainer) cached, (Void) result);
    }

    public final Object owner;
    public final boolean fromCache;
    public final Object cached;

    /**
     * Constructor for the config-cache role. The overload below takes the same three values for
     * the session roles, with the boolean last.
     */
    public ConfigFetchTask(
            ConfigCacheClient owner, boolean fromCache, ConfigContainer cached) {
        this.owner = owner;
        this.fromCache = fromCache;
        this.cached = cached;
    }

    public ConfigFetchTask(
            Object owner, Object cached, boolean fromCache) {            this.owner = owner;
        this.cached = cached;
        this.fromCache = fromCache;
    }

    /**
     * owner must be a LegacySessionBridge and cached a MediaEntry. The flag and the controller
     * record go to the callback, not to the session call.
     */
    @Override
    public void applyTo(ControllerRecord state) {
        LegacySessionBridge sink =
                (LegacySessionBridge)
                        owner;
        // C.TIME_UNSET is Long.MIN_VALUE + 1. With the direct executor the callback runs
        // on whichever thread completes the future.
        ImmutableList items = ImmutableList.of((MediaEntry) cached);
        // No start index and no start position.
        Futures.addCallback(
                sink.session.onSetMediaItems(state, items, -1, C.TIME_UNSET),
                new TypedCallback(
                        sink, 9, state, fromCache),
                MoreExecutors.directExecutor());
    }

    /**
     * Here owner must be a ControllerCore and cached an AudioSettings; the flag is passed
     * unchanged as the last binder argument.
     */
    @Override
    public void dispatch(SessionBinder callbacks, int seq)
            throws RemoteException {
        ControllerCore dispatcher =
                (ControllerCore) owner;
        Bundle bundle =
                ((AudioSettings) cached)
                        .toBundle();
        ControllerStub cb =
                dispatcher.stub;
        callbacks.sendAudioSettings(cb, seq, bundle, fromCache);
    }
}
