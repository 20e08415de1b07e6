/*
 * Applies one playlist change at a position derived from key, choosing the change by kind. Every
 * path first turns key into a media item index with SessionStub.resolveMediaItemIndex, given the
 * controller and player, and then calls the player.
 */
package app.dispatch3;

import mediacommon.MediaEntry;

import java.util.List;

/** Indexed dispatch: resolves a keyed item then delegates by kind. */
public final class IndexedCommand implements PlayerTask, MediaItemsTask {
  public final int kind;
  public final SessionStub delegate;
  public final int key;

  public IndexedCommand(SessionStub delegate, int key, int kind) {
    this.delegate = delegate;
    this.key = key;

    this.kind = kind;
  }

  /**
   * Kind 0 removes the item at the resolved index; every other kind seeks to that item's default
   * position.
   */
  @Override
  public void runOnPlayer(final WrappedPlayer sink, final ControllerRecord callback) {
    switch (kind) {
      case 0:
        sink.removeMediaItem(delegate.resolveMediaItemIndex(callback, sink, key));
        return;
    }
    sink.seekToDefaultPositionAt(delegate.resolveMediaItemIndex(callback, sink, key));
  }

  /**
   * Kind 2 replaces items; kind 1 and all other kinds insert the list at the resolved index.
   */
  @Override
  public void dispatchList(final WrappedPlayer sink, final ControllerRecord callback, final List items) {
    switch (kind) {
      case 1:
        sink.addMediaItemsAt(delegate.resolveMediaItemIndex(callback, sink, key), items);
        return;
      case 2:
        SessionStub self = delegate;
        int listSize = items.size();
        int seqNo = key;
        // A single item uses the single-replace call. Otherwise the range runs from the index for
        // key to the index for key + 1, so key 3 with two items replaces resolve(3) to resolve(4).
        // An empty list also takes this branch.
        if (listSize == 1) {
          sink.replaceMediaItem(self.resolveMediaItemIndex(callback, sink, seqNo), (MediaEntry) items.get(0));
        } else {
          sink.replaceMediaItems(self.resolveMediaItemIndex(callback, sink, seqNo), self.resolveMediaItemIndex(callback, sink, seqNo+1), items);
        }
        return;
    }
    sink.addMediaItemsAt(delegate.resolveMediaItemIndex(callback, sink, key), items);
  }
}
