/*
 * Sends a full media list with a start index and start position to a remote session. dispatch
 * converts each MediaEntry to a transfer bundle in order and wraps the result in a
 * BundleListWrapper. It then makes one setMediaItemsWithStartIndex call with the controller stub
 * and the sequence number.
 */
package app.dispatch3;

import android.os.RemoteException;

import mediacommon.BundleListWrapper;
import mediacommon.MediaEntry;

import com.google.common.collect.ImmutableList;

import java.util.List;

/** List command: sets media items with a start index and position. */
public final class TimedListCommand implements RemoteCommand {
    @Override
    public final void dispatch(final SessionBinder callbacks, final int seq)
            throws RemoteException {
        ControllerCore dispatcher =
                target;
        ImmutableList.Builder b =
                ImmutableList.builder();
        for (int i = 0; i < items.size(); i++) {
            b.add(
                    ((MediaEntry) items.get(i)).toTransferBundle(true));
        }
        ImmutableList
                mediaItems =
                b.build();
        BundleListWrapper playlist =
                new BundleListWrapper(mediaItems);
        // This local named target shadows the field and holds the stub, not the ControllerCore.
        ControllerStub target =
                dispatcher.stub;
        callbacks.setMediaItemsWithStartIndex(target, seq, playlist, index, position);
    }

    public final ControllerCore target;
    public final List items;
    public final int index;
    public final long position;

    /**
     * index and position are sent unchanged; no range check is made here.
     */
    public TimedListCommand(
            ControllerCore target, List items,
            int index, long position) {            this.target = target;
        this.items = items;
        this.index = index;
        this.position = position;
    }
}
