/*
 * Holds an untyped object and a boolean whose meaning depends on the method called. accept applies
 * them to a player as audio settings and a flag. execute asks the session to set media items,
 * either starting over or keeping the current place. attachCompleter schedules a flash AE mode
 * task and hands it the completer.
 */
package app.dispatch3;

import androidx.media3.common.C;
import cameracontrol.FlashAeController;
import cameracontrol.FlashAeModeTask;
import mediacommon.AudioSettings;
import mediacommon.MediaEntry;
import mediautil.ValueConsumer;

import com.google.common.collect.ImmutableList;

/** Single value player action. */
public final class ValueAction implements SessionTask, ValueConsumer,
        androidx.concurrent.futures.CallbackToFutureAdapter.Resolver {
    @Override
    public void accept(Object player) {
        ((WrappedPlayer) player).setAudioSettings((AudioSettings) capacitor, decision);
    }

    @Override
    public Object execute(final SessionCore player0, final ControllerRecord callback, final int key) {
        // Kind 0 wraps one MediaEntry in a list; any other kind expects capacitor to be an
        // ImmutableList already.
        switch (kind) {
            case 0:
                {
                    ImmutableList item7 =
                            ImmutableList.of((MediaEntry) capacitor);
                    boolean resetPosition7 = decision;
                    return player0.onSetMediaItems(
                            callback, item7,
                            resetPosition7 ? -1 : player0.player.getCurrentMediaItemIndex(),
                            resetPosition7 ? C.TIME_UNSET : player0.player.getCurrentPosition());
                }
            default:
                {
                    // When decision is true, the index is -1 and the position C.TIME_UNSET, so no
                    // start is given. When false, the player's current place is kept: item 2 at
                    // 15000 ms yields onSetMediaItems(callback, list, 2, 15000).
                    boolean resetPosition = decision;
                    int index = resetPosition ? -1 : player0.player.getCurrentMediaItemIndex();
                    long startMs =
                            resetPosition ? C.TIME_UNSET
                                    : player0.player.getCurrentPosition();
                    return player0.onSetMediaItems(
                            callback,
                            (ImmutableList) capacitor,
                            index, startMs);
                }
        }
    }

    /**
     * Runs FlashAeModeTask on the controller's executor with the flag and the completer, then
     * returns a fixed label string. The completer is handed to the task and is not completed here.
     */
    @Override
    public Object attachCompleter(
            androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
        FlashAeController
                holder =
                (FlashAeController) capacitor;
        FlashAeModeTask task =
                new FlashAeModeTask(holder,
                        decision, completer);
        holder.executor.execute(task);
        return
                "enableExternalFlashAeMode";
    }

    /**
     * Holds AudioSettings, a MediaEntry, an ImmutableList or a FlashAeController depending on the
     * method; each method casts it.
     */
    public final Object capacitor;
    public final boolean decision;

    public final int kind;

    public ValueAction(
            final int kind, final Object capacitor, final boolean decision) {            this.kind = kind;

        this.capacitor = capacitor;
        this.decision = decision;
    }
}
