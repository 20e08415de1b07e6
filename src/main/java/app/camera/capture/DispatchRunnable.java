/*
 * Packs one deferred action into a Runnable. The int type picks the branch in run, while target
 * and up to three arguments are stored untyped and cast inside that branch. Branches take a
 * picture, apply config maps and complete a future, reschedule work, release an audio track, gate
 * a task under a lock, and connect controllers to a media session. Others build a legacy session
 * queue from bitmap futures, release a preview surface, forward to library lambdas, or relay
 * camera capture callbacks. Callers must pass objects of the classes the chosen branch casts to,
 * or run throws ClassCastException.
 */
package app.camera.capture;

import app.audio.AudioSink;
import app.audio.AudioTrackInfo;
import app.camera.ConfigHolder;
import app.camera.DispatchingCallback;
import app.camera.callback.CaptureCallbackAdapter;
import app.camera.relay.ConfigRelay;
import app.camera.view.TextureViewRenderer;
import app.dispatch3.ConnectionResult;
import app.dispatch3.ConnectionState;
import app.dispatch3.ConnectionStateBinder;
import app.dispatch3.ControllerBinder;
import app.dispatch3.ControllerCallback;
import app.dispatch3.ControllerConnector;
import app.dispatch3.ControllerFuture;
import app.dispatch3.ControllerHandle;
import app.dispatch3.ControllerInfo;
import app.dispatch3.ControllerKey;
import app.dispatch3.DescriptionConverter;
import app.dispatch3.LegacySessionStub;
import app.dispatch3.ListenerRegistration;
import app.dispatch3.LocalControllerBinder;
import app.dispatch3.PendingTask;
import app.dispatch3.PlayerWrapper;
import app.dispatch3.SequenceManager;
import app.dispatch3.SessionCompatState;
import app.dispatch3.SessionHost;
import app.dispatch3.SessionImpl;
import app.dispatch3.SessionStub;
import app.dispatch3.SessionTask;
import app.internal.LibraryLambdas;
import app.media.common.FutureConsumer;
import app.media.common.Preconditions;
import app.media.legacy.SessionCompatImpl;
import app.media.model.MediaEntry;
import app.media.queue.QueueBitmapLoader;
import app.media.util2.CredentialsBuilder;
import app.media.util2.DividerOptionItemBinding;
import app.media.util2.WorkSpecId;
import app.tasks.ListCallback;
import app.work.WorkScheduler;
import app.work.WorkSchedulers;
import app.work.config.WorkConfiguration;
import app.wrapper.DelegatingWrapper;
import com.garreno.app.ui.stories.camera.PhotoCaptureCallback;
import callbacks.TagAdapter;

import android.graphics.Bitmap;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.AudioTrack;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.Surface;

import androidx.media3.session.legacy.MediaDescriptionCompat;
import androidx.media3.session.legacy.MediaSessionCompat;
import androidx.work.impl.WorkDatabase;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.s3.AWSS3StoragePlugin;
import com.facebook.appevents.suggestedevents.ViewOnClickListener;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public final class DispatchRunnable implements Runnable {
    /**
     * Values 0 to 19 have their own cases; any other value falls to the default branch, which
     * reports a capture failure.
     */
    public final int type;
    /**
     * What this must be depends on type, for example ControllerConnector for 6 and 7, or
     * CaptureCallbackAdapter for 18, 19 and any unmatched value.
     */
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * Fixes type to 6 and stores first, second and third so run can pass them to a TagAdapter as
     * name, bundle and handle; t0 is not stored.
     */
    public DispatchRunnable(ControllerConnector target, ControllerKey t0, String first, Bundle second, ControllerHandle third) {
        this.type = 6;
        this.target = target;
        this.arg1 = first;
        this.arg2 = second;
        this.arg3 = third;
    }

    // Runs the action selected by type on the captured target and arguments.
    @Override
    public final void run() {
        switch (type) {
            // Hands the credentials, executor and callback straight to the target's takePicture.
            case 0:
                ((ImageCaptureHandler) this.target).takePicture((CredentialsBuilder) arg1, (Executor) arg2, (PhotoCaptureCallback) arg3);
                return;
            case 1:
                CommunityViewModel vm = (CommunityViewModel) arg1;
                Map map = (Map) arg2;
                androidx.concurrent.futures.CallbackToFutureAdapter.Completer future = (androidx.concurrent.futures.CallbackToFutureAdapter.Completer) arg3;
                ConfigHolder holder = (ConfigHolder) target;
                // getClass serves only as a null check: a null holder throws NullPointerException
                // before the delegate or the future is touched.
                holder.getClass();
                try {
                    holder.delegate.apply(vm, map);
                    future.set(null);
                } catch (RuntimeException ex) {
                    future.setException(ex);
                }
                return;
            // Same flow as case 1, except the delegate comes from a ConfigRelay.
            case 2:
                vm = (CommunityViewModel) arg1;
                map = (Map) arg2;
                future = (androidx.concurrent.futures.CallbackToFutureAdapter.Completer) arg3;
                ConfigRelay holder2 = (ConfigRelay) target;
                holder2.getClass();
                try {
                    holder2.delegate.apply(vm, map);
                    future.set(null);
                } catch (RuntimeException ex) {
                    future.setException(ex);
                }
                return;
            case 3:
                List list = (List) target;
                // Each scheduler in the list cancels the work id first, and only then is the same
                // list handed to schedule with the configuration and database.
                for (WorkScheduler item : (List<WorkScheduler>) list) {
                    item.cancel(((WorkSpecId) arg1).id);
                }
                WorkSchedulers.schedule((WorkConfiguration) arg2, (WorkDatabase) arg3, list);
                return;
            case 4:
                AudioTrack track = (AudioTrack) target;
                DelegatingWrapper wrapper = (DelegatingWrapper) arg1;
                Handler handler = (Handler) arg2;
                AudioTrackInfo callback = (AudioTrackInfo) arg3;
                // The finally block runs even if flush or release throws, so the callback post and
                // the counter decrement still happen.
                try {
                    track.flush();
                    track.release();
                } finally {
                    // The post is skipped when no wrapper is given or the handler's looper thread
                    // has ended, since a message to a dead thread would not be delivered.
                    if (wrapper != null && handler.getLooper().getThread().isAlive()) {
                        handler.post(new ListCallback(13, wrapper, callback));
                    }
                    // The pending count is shared under releaseLock; the release that brings it to
                    // zero shuts down and clears the executor. For example, two queued releases
                    // take it from 2 to 1 to 0, and only the second one shuts it down.
                    synchronized (AudioSink.releaseLock) {
                        AudioSink.pendingReleaseCount--;
                        if (AudioSink.pendingReleaseCount == 0) {
                            AudioSink.releaseExecutor.shutdown();
                            AudioSink.releaseExecutor = null;
                        }
                    }
                }
                return;
            case 5:
                DividerOptionItemBinding binding = (DividerOptionItemBinding) target;
                AtomicBoolean flag = (AtomicBoolean) arg1;
                PendingTask cb = (PendingTask) arg2;
                AtomicBoolean done = (AtomicBoolean) arg3;
                // Under the binding lock, the task runs only while flag is false; otherwise done
                // is set to record that it was skipped.
                synchronized (binding.lock) {
                    if (!flag.get()) {
                        binding.runTask(cb);
                    } else {
                        done.set(true);
                    }
                }
                return;
            case 6:
                ControllerConnector owner = (ControllerConnector) target;
                // getClass on context is a null check that throws before the task is queued on the
                // owner's executor.
                owner.context.getClass();
                TagAdapter task = new TagAdapter(owner,
                        (ControllerHandle) arg3,
                        (String) arg1,
                        (Bundle) arg2);
                owner.executor.execute(task);
                return;
            case 7:
                Future future2 = (ControllerFuture) arg1;
                ListenerRegistration listener = (ListenerRegistration) arg2;
                ControllerKey request = (ControllerKey) arg3;
                owner = (ControllerConnector) target;
                owner.getClass();
                try {
                    ControllerHandle result =
                            (ControllerHandle) future2.get(0L, TimeUnit.MILLISECONDS);
                    ControllerHandle existing = owner.find(request);
                    // An existing handle counts as changed only if it exists, has a non-empty
                    // state and a status other than 1. In that case the listener's previous key is
                    // marked disconnected before the listener is added to the new result.
                    boolean changed =
                            existing != null
                                    && !existing.getState().isEmpty()
                                    && existing.getStatus() != 1;
                    if (changed) {
                        ControllerKey previous = listener.key;
                        listener.tracker.setConnected(previous, false);
                    }
                    result.addListener(listener);
                } catch (CancellationException | ExecutionException | InterruptedException | TimeoutException ex) {
                    // Any failure to obtain the handle releases the request in the owner's tracker
                    // instead of adding the listener.
                    owner.tracker.release(request);
                }
                return;
            case 8:
                // arg1 counts finished loads, arg2 holds the media entries and arg3 the matching
                // bitmap futures, index by index. Each call bumps the counter, and only the call
                // that makes it equal to the entry count builds the queue; with 3 entries, the
                // third call does.
                QueueBitmapLoader owner2 = (QueueBitmapLoader) target;
                owner2.getClass();
                // Builds the queue once the last bitmap load has finished.
                if (
                        ((AtomicInteger) arg1).incrementAndGet() ==
                                ((ArrayList) arg2).size()) {
                    ArrayList<MediaSessionCompat.QueueItem> list2 =
                            new ArrayList<>();
                    for (int n = 0; n < ((ArrayList) arg3).size(); n++) {
                        // bitmap stays null for a null future, and is reset to null when the
                        // future was cancelled or failed, so the description is built with a null
                        // bitmap.
                        Bitmap bitmap = null;
                        ListenableFuture<Bitmap> bitmapFuture = (ListenableFuture<Bitmap>) ((ArrayList) arg3).get(n);
                        Bitmap bitmap2;
                        if (bitmapFuture != null) {
                            try {
                                bitmap2 = (Bitmap) Futures.getDone(bitmapFuture);
                            } catch (CancellationException | ExecutionException ex2) {
                                Exception e = ex2;
                                Preconditions.logError(e, "MediaSessionLegacyStub", "Failed to get bitmap");
                                bitmap2 = bitmap;
                            }
                            bitmap = bitmap2;
                        }
                        MediaEntry mediaItem =
                                (MediaEntry) ((ArrayList) arg2).get(n);
                        MediaDescriptionCompat descriptionCompat = DescriptionConverter.toDescription(mediaItem, bitmap);
                        // n starts at 0 and only grows, so the queue id is always the index n.
                        long id =  n == -1 ? -1L : (long) n;
                        list2.add(new MediaSessionCompat.QueueItem(descriptionCompat, id));
                    }
                    LegacySessionStub.setQueue(((LegacySessionStub) owner2.stub).sessionCompat, list2);
                }
                return;
            // The result is stored before the gate is enabled, so a thread blocked in awaitEnabled
            // sees it once it wakes.
            case 9:
                ConnectionResult result2 =
                        ((SessionHost) target).impl.onConnect((ControllerInfo) arg2);
                ((AtomicReference) arg1).set(result2);
                ((FlashGate) arg3).enable();
                return;
            case 10:
                ControllerInfo controller = (ControllerInfo) arg1;
                SessionImpl session = (SessionImpl) arg2;
                ControllerBinder listener2 = (ControllerBinder) arg3;
                SessionStub stub = (SessionStub) target;
                DividerOptionItemBinding registry =
                        stub.controllerManager;
                // ok becomes true only after onConnected is delivered. Otherwise the finally block
                // sends onDisconnected, including on the early returns for a released session or
                // an unknown controller.
                boolean ok = false;
                try {
                    // The controller leaves the pending set first, whatever the outcome.
                    stub.pendingControllers.remove(controller);
                    if (session.isReleased()) {
                        return;
                    }
                    ControllerCallback info =
                            (ControllerCallback) controller.callback;
                    Preconditions.checkNotNull(info);
                    IBinder binder =
                            info.controller.asBinder();
                    ConnectionResult connectionResult =
                            session.onConnect(controller);
                    // A repeated request is only logged; the controller is still added again with
                    // the new commands.
                    if (registry.isConnected(controller)) {
                        Preconditions.logWarning(
                                "MediaSessionStub",
                                "Controller "
                                        + controller
                                        + " has sent connection request multiple times");
                    }
                    // Registers the binder with the session and player commands granted by
                    // onConnect.
                    registry.addController(
                            binder,
                            controller,
                            connectionResult.sessionCommands,
                            connectionResult.playerCommands);
                    SequenceManager controllerInfo =
                            registry.getSequenceManager(controller);
                    // With no sequence manager after adding, the request is dropped and the
                    // finally block disconnects the controller.
                    if (controllerInfo == null) {
                        Preconditions.logWarning(
                                "MediaSessionStub",
                                "Ignoring connection request from unknown controller info");
                        return;
                    }
                    PlayerWrapper options = session.playerWrapper;
                    SessionCompatState sessionCompat =
                            stub.toSessionCompatState(options.getPlayerInfo());
                    MediaSession.Token token =
                            (MediaSession.Token) ((SessionCompatImpl) session.legacyStub.sessionCompat.impl).sessionToken.token;
                    ImmutableList commandButtons =
                            connectionResult.commandButtons;
                    // Null button lists from onConnect fall back to the session's default lists.
                    if (commandButtons == null) {
                        commandButtons = session.defaultCommandButtons;
                    }
                    ImmutableList availableCommands =
                            connectionResult.extraButtons;
                    if (availableCommands == null) {
                        availableCommands = session.defaultExtraButtons;
                    }
                    ConnectionState connectionInfo =
                            new ConnectionState(
                                    1005001300,
                                    4,
                                    stub,
                                    session.sessionActivity,
                                    commandButtons,
                                    availableCommands,
                                    session.sessionConfig,
                                    connectionResult.sessionCommands,
                                    connectionResult.playerCommands,
                                    options.getCurrentCommands(),
                                    session.token.impl.getExtras(),
                                    session.sessionExtras,
                                    sessionCompat,
                                    token);
                    // Checked again here: a released session sends nothing, and ok stays false, so
                    // the controller gets onDisconnected.
                    if (!session.isReleased()) {
                        try {
                            int seq = controllerInfo.nextSequence();
                            Bundle bundle;
                            // A local binder gets the ConnectionState wrapped in a binder inside
                            // the bundle; any other listener gets the state serialized for the
                            // controller's version.
                            if (listener2 instanceof LocalControllerBinder) {
                                bundle = new Bundle();
                                ConnectionStateBinder stateBinder;
                                stateBinder = new ConnectionStateBinder(connectionInfo);
                                bundle.putBinder(ConnectionState.BINDER_KEY, stateBinder);
                            } else {
                                bundle = connectionInfo.toBundle(controller.controllerVersion);
                            }
                            // A RemoteException leaves ok false and is swallowed, so the finally
                            // block still tries to disconnect.
                            listener2.onConnected(seq, bundle);
                            ok = true;
                        } catch (RemoteException e2) {
                        }
                        if (ok && (!session.filterSystemControllers || !SessionImpl.isSystemController(controller))) {
                            session.callback.getClass();
                        }
                    }
                } finally {
                    // A controller that did not get connected is told to disconnect.
                    if (!ok) {
                        try {
                            // A RemoteException from onDisconnected is ignored as well, so run
                            // ends normally.
                            listener2.onDisconnected();
                        } catch (RemoteException e3) {
                        }
                    }
                }
                return;
            case 11:
                FutureConsumer consumer = (FutureConsumer) arg2;
                ListenableFuture<?> future3 = (ListenableFuture<?>) arg3;
                // A released session completes arg1 with null without calling the consumer.
                // Otherwise any Throwable from the consumer fails arg1 instead of escaping run.
                if (((SessionImpl) target).isReleased()) {
                    ((SettableFuture) arg1).set(null);
                } else {
                    try {
                        consumer.accept(future3);
                        ((SettableFuture) arg1).set(null);
                    } catch (Throwable ex3) {
                        ((SettableFuture) arg1).setException(ex3);
                    }
                }
                return;
            case 12:
                session = (SessionImpl) target;
                // The task runs against the player wrapper only while the session is not released;
                // otherwise it is dropped.
                if (!session.isReleased()) {
                    PlayerWrapper options2 =
                            session.playerWrapper;
                    ((SessionTask) arg1).execute(options2, (ControllerInfo) arg2, (List) arg3);
                }
                return;
            case 13:
                TextureViewRenderer view = (TextureViewRenderer) target;
                view.getClass();
                androidx.camera.core.Logger.d("TextureViewImpl", "Safe to release surface.");
                // A pending release callback is cancelled and cleared before the surface is
                // released.
                DispatchingCallback callback2 = view.releaseCallback;
                if (callback2 != null) {
                    callback2.cancelAndClear();
                    view.releaseCallback = null;
                }
                ((Surface) arg1).release();
                // Fields are cleared only if they still refer to these same objects (identity
                // comparison), so a newer surface future or handle stored meanwhile is kept.
                if (view.surfaceFuture == arg2) {
                    view.surfaceFuture = null;
                }
                if (view.surfaceHandle == arg3) {
                    view.surfaceHandle = null;
                }
                return;
            case 14:
                // Forwards the key and the two consumers to the plugin's static d method along
                // with the plugin itself.
                AWSS3StoragePlugin.d((AWSS3StoragePlugin) target, (String) arg1, (Consumer) arg2, (Consumer) arg3);
                return;
            case 15:
                // Passes the target and the three arguments to the named UserMetadata lambda
                // through LibraryLambdas.
                LibraryLambdas.call(UserMetadata.class, "lambda$setNewSession$0", target, arg1, arg2, arg3);
                return;
            case 16:
                // The receiver is null for this lambda; the JSON object, strings and listener are
                // passed as arguments.
                LibraryLambdas.call(ViewOnClickListener.class, "predictAndProcess$lambda-0", null, (JSONObject) target,
                        (String) arg1,
                        (ViewOnClickListener) arg2,
                        (String) arg3);
                return;
            case 17:
                // Passes the target and the three arguments to the named DefaultScheduler lambda
                // through LibraryLambdas.
                LibraryLambdas.call(DefaultScheduler.class, "lambda$schedule$1", target,
                        (TransportContext) arg1,
                        (TransportScheduleCallback) arg2,
                        (EventInternal) arg3);
                return;
            case 18:
                ((CameraCaptureSession.CaptureCallback) ((CaptureCallbackAdapter) this.target).callback).onCaptureCompleted((CameraCaptureSession) arg1, (CaptureRequest) arg2, (TotalCaptureResult) arg3);
                return;
            case 19:
                ((CameraCaptureSession.CaptureCallback) ((CaptureCallbackAdapter) this.target).callback).onCaptureProgressed((CameraCaptureSession) arg1, (CaptureRequest) arg2, (CaptureResult) arg3);
                return;
            // Every type not matched above lands here, so arg1 to arg3 must then be a capture
            // session, request and CaptureFailure.
            default:
                ((CameraCaptureSession.CaptureCallback) ((CaptureCallbackAdapter) this.target).callback).onCaptureFailed((CameraCaptureSession) arg1, (CaptureRequest) arg2, (CaptureFailure) arg3);
        }
    }

    /**
     * General constructor; type is the last parameter, unlike the fixed-type one above.
     */
    public DispatchRunnable(Object target, Object arg1, Object arg2, Object arg3, int type) {
        this.type = type;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }
}
