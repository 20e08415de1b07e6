/*
 * Runs one of many unrelated actions on a player, a session, a media list or a number, picking the
 * branch by the caseIndex fixed at construction. One instance serves whichever interface method a
 * caller invokes. Each method switches on caseIndex on its own, so an index only makes sense for a
 * method whose cases include it. Indexes not listed in a method's switch fall to that method's
 * default branch.
 */
package app.dispatch3;

import color.TransferFunction;
import mediautil.NullChecks;
import mediautil.ValueConsumer;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

/** Action dispatcher: runs one player or session action chosen by its case index. */
public final class ActionDispatcher implements SessionTask, ValueConsumer, MediaItemsTask, TransferFunction {
    /**
     * Casts the argument to WrappedPlayer first, so an argument that is not a player fails with
     * ClassCastException before any branch runs. Each branch makes one player call and returns.
     */
    @Override
    public void accept(Object player) {
        WrappedPlayer listener =
                (WrappedPlayer) player;
        switch (caseIndex) {
            case 1:
                listener.pause();
                return;
            case 2:
                listener.prepare();
                return;
            case 3:
                listener.seekToDefaultPosition();
                return;
            case 4:
                listener.seekBack();
                return;
            case 6:
                listener.seekForward();
                return;
            case 7:
                listener.seekToPrevious();
                return;
            case 9:
                listener.seekToNext();
                return;
            case 10:
                listener.seekToPreviousMediaItem();
                return;
            case 13:
                listener.seekToNextMediaItem();
                return;
            case 16:
                listener.stop();
                return;
            case 18:
                listener.play();
                return;
            case 19:
                listener.clearMediaItems();
                return;
            // Every index without its own case ends here and releases the player, including 0, 5,
            // 11 and 25.
            default:
                listener.release();
                return;
        }
    }

    /**
     * No branch reads arg. Case 5 forwards the request to the target. Cases 0, 8, 15, 17, 20 and
     * 22 always throw. Case 11 and the default return a future that is already complete.
     */
    @Override
    public Object execute(SessionCore target, ControllerRecord invoker, int arg) {
        switch (caseIndex) {
            case 0:
                {
                    // The target is never of the type this action needs.
                    target.getClass();
                    throw new ClassCastException();
                }
            case 5:
                return target.onControllerRequest(invoker);
            case 8:
                {
                    // target.getClass() works as a null check: a null target raises
                    // NullPointerException instead of the ClassCastException below.
                    target.getClass();
                    throw new ClassCastException();
                }
            case 11:
                {
                    target.resolveController(invoker);
                    // getClass on callback throws NullPointerException when the session has no
                    // callback, before any future is built.
                    target.callback.getClass();
                    // The future is created already done, holding a TaskResult with -6, so it is
                    // never null and the check below always passes.
                    ListenableFuture future = Futures.
                            immediateFuture(new TaskResult(-6));
                    NullChecks.checkNotNull(
                            future,
                            "Callback.onSetRating must return non-null future");
                    return future;
                }
            case 15:
                {
                    target.getClass();
                    throw new ClassCastException();
                }
            case 17:
                {
                    target.getClass();
                    throw new ClassCastException();
                }
            case 20:
                {
                    target.getClass();
                    throw new ClassCastException();
                }
            case 22:
                {
                    target.getClass();
                    throw new ClassCastException();
                }
            // Same steps as case 11: resolve the controller, require a callback, and return the
            // same completed future.
            default:
                {
                    target.resolveController(invoker);
                    target.callback.getClass();
                    ListenableFuture future = Futures.
                            immediateFuture(new TaskResult(-6));
                    NullChecks.checkNotNull(
                            future,
                            "Callback.onSetRating must return non-null future");
                    return future;
                }
        }
    }

    /**
     * Only indexes 25 and 26 transform the value; every other index returns x unchanged.
     */
    @Override
    public double applyGamma(double x) {
        switch (caseIndex) {
            case 25:
                {
                    // Encodes a linear value with the sRGB curve.
                    double magnitude;
                    if (x < 0.0) {
                        magnitude = -x;
                    } else {
                        magnitude = x;
                    }
                    double divisor;
                    // Above the threshold the power segment applies. For x = 0.5, 0.5^0.41667 is
                    // about 0.7492; subtracting 0.05213 gives 0.6970, and dividing by 0.94787
                    // gives about 0.7354. Below the threshold only the divisor applies, so 0.001
                    // becomes about 0.01292.
                    if (magnitude >= 0.0031308049535603718) {
                        magnitude = Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095;
                        divisor = 0.9478672985781991;
                    } else {
                        divisor = 0.07739938080495357;
                    }
                    // copySign restores the input sign, so the curve is mirrored for negatives:
                    // -0.5 encodes to about -0.7354, the same size as for 0.5.
                    return Math.copySign(magnitude / divisor, x);
                }
            case 26:
                {
                    // Decodes an sRGB-encoded value to linear.
                    double magnitude;
                    if (x < 0.0) {
                        magnitude = -x;
                    } else {
                        magnitude = x;
                    }
                    // Inverse of case 25 with the same sign handling. For 0.5 the power branch
                    // gives (0.94787 * 0.5 + 0.05213)^2.4, about 0.2140. For 0.02, which is below
                    // 0.04045, the value is only scaled, to about 0.001548.
                    return Math.copySign(magnitude >= 0.04045
                            ? Math.pow(0.9478672985781991 * magnitude + 0.05213270142180095, 2.4)
                            : magnitude * 0.07739938080495357, x);
                }
            default:
                return x; /* identity */
        }
    }

    /**
     * Case 12 and every other index make the same call, adding the whole list without an index.
     * The invoker is not used.
     */
    @Override
    public void dispatchList(WrappedPlayer listener, ControllerRecord invoker, List obj) {
        switch (caseIndex) {
            case 12:
                listener.addMediaItems(obj);
                return;
            default:
                listener.addMediaItems(obj);
                return;
        }
    }

    /**
     * Selects the branch in every method; because it is final, one instance always performs the
     * same action.
     */
    public final int caseIndex;

    public ActionDispatcher(int caseIndex) {this.caseIndex = caseIndex;}

    /**
     * first and second are accepted but not stored, so this constructor behaves like the
     * one-argument form.
     */
    public ActionDispatcher(
            int caseIndex, Object first, Object second) {this.caseIndex = caseIndex;}
}
