/*
 * Wraps one stored media item in a single-element ImmutableList and asks the session core to add
 * it for the controller. Every kind, including values other than 0 and 1, makes the same call, and
 * the integer argument is ignored.
 */
package app.dispatch3;

import mediacommon.MediaEntry;

import com.google.common.collect.ImmutableList;

/** Single item session action. */
public final class SingleItemAction implements SessionTask {
  @Override
  public final Object execute(final SessionCore player, final ControllerRecord callback, final int key) {
    switch (kind) {
      case 0:
        return player.onAddMediaItems(callback, ImmutableList.of(item));
      case 1:
        return player.onAddMediaItems(callback, ImmutableList.of(item));
    }
    return player.onAddMediaItems(callback, ImmutableList.of(item));
  }

  public final int kind;

  /**
   * ImmutableList.of rejects null, so a null item makes execute throw NullPointerException.
   */
  public final MediaEntry item;

  public SingleItemAction(final int kind, final MediaEntry item) {
    this.kind = kind;

    this.item = item;
  }
}
