/*
 * Sends a replacement of a range of media items to a remote session. dispatch converts each item
 * to a transfer bundle and wraps the bundles in a BundleListWrapper. It then makes one binder call
 * or two, depending on the interface version the connected session reports.
 */
package app.dispatch3;

import android.os.RemoteException;

import mediacommon.BundleListWrapper;
import mediacommon.MediaEntry;

import com.google.common.collect.ImmutableList;

import java.util.List;

/** List command: replaces a range of media items. */
public final class ListCommand implements RemoteCommand {
    @Override
    public final void dispatch(final SessionBinder callbacks, final int seq)
            throws RemoteException {
        ControllerCore dispatcher =
                target;
        ImmutableList.Builder b =
                ImmutableList.builder();
        // Each item is converted with toTransferBundle(true), keeping list order; an empty list
        // yields an empty playlist.
        for (int i = 0; i < items.size(); i++) {
            b.add(
                    ((MediaEntry) items.get(i)).toTransferBundle(true));
        }
        ImmutableList
                mediaItems =
                b.build();
        BundleListWrapper playlist =
                new BundleListWrapper(mediaItems);
        ConnectionState val =
                dispatcher.connection;
        // Older sessions have no single replace call.
        boolean use = val.sessionInfo.getInterfaceVersion() >= 2;
        // At version 2 or later, one call carries start, count and the playlist. Below that, the
        // playlist is first inserted at position count, and the range given by start and count is
        // removed afterwards, both under the same sequence number.
        if (use) {
            ControllerStub target =
                    dispatcher.stub;
            callbacks.replaceMediaItemRange(
                    target, seq,
                    start, count,
                    playlist);
        } else {
            ControllerStub cb =
                    dispatcher.stub;
            callbacks.insertMediaItems(cb, seq, count, playlist);
            callbacks.removeMediaItemRange(cb, seq, start, count);
        }
    }

    public final ControllerCore target;
    public final List items;
    public final int start;
    public final int count;

    /**
     * items must hold MediaEntry objects. Any other element fails with ClassCastException during
     * dispatch, not here.
     */
    public ListCommand(
            ControllerCore target, List items,
            int start, int count) {            this.target = target;
        this.items = items;
        this.start = start;
        this.count = count;
    }
}
