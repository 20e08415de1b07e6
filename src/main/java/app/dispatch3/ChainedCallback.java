/*
 * Holds one target and three integers that serve two unrelated calls. apply treats the target as a
 * CameraControlHost and gets a CaptureSequence from its capture pipeline's f using index, count
 * and flags. It passes that sequence, the pipeline's g cast to an Executor, and count to a
 * CaptureResolver, which is turned into a future. dispatch treats the same target as a
 * ControllerCore and sends a move-media-items request through the binder.
 */
package app.dispatch3;

import android.os.RemoteException;

import cameracontrol.CameraControlHost;
import cameracontrol.CaptureResolver;
import cameracontrol.CaptureSequence;
import futures.AsyncTransform;
import futures.FutureChains;

import com.google.common.util.concurrent.ListenableFuture;

/** Moves media items through the session binder, or starts a capture sequence. */
public final class ChainedCallback implements RemoteCommand, AsyncTransform {
    /**
     * The input is ignored. The target must be a CameraControlHost and the pipeline's g an
     * Executor, or the casts throw ClassCastException.
     */
    @Override
    public ListenableFuture apply(Object input) {
        androidx.camera.core.impl.H_2 pipeline =
                ((CameraControlHost) target).capturePipeline;
        CaptureSequence sequence =
                pipeline.f(index, count, flags);
        java.util.concurrent.Executor executor =
                (java.util.concurrent.Executor) pipeline.g;
        return FutureChains.fromResolver(
                new CaptureResolver(
                        sequence, executor, count));
    }

    public final Object target;
    public final int index;
    public final int count;
    public final int flags;

    public ChainedCallback(
            int index, Object target, int count, int flags) {            this.target = target;

        this.index = index;
        this.count = count;
        this.flags = flags;
    }

    /**
     * index, count and flags go to moveMediaItems in that order, after the controller stub and the
     * sequence number.
     */
    @Override
    public void dispatch(SessionBinder callbacks, int seq) throws RemoteException {
        ControllerStub cb =
                ((ControllerCore) target)
                        .stub;

        callbacks.moveMediaItems(cb, seq, index, count, flags);
    }
}
