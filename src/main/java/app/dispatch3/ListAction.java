/*
 * Asks the session core to add a stored immutable list of media items for a controller. Every kind
 * makes the same call, and the integer argument is not used.
 */
package app.dispatch3;

import com.google.common.collect.ImmutableList;

/** List-based session action. */
public final class ListAction implements SessionTask {
  @Override
  public final Object execute(final SessionCore player, final ControllerRecord callback, final int key) {
    switch (kind) {
      case 0:
        return player.onAddMediaItems(callback, items);
      case 1:
        return player.onAddMediaItems(callback, items);
    }
    return player.onAddMediaItems(callback, items);
  }

  /**
   * Kept as given and passed to onAddMediaItems on each execute.
   */
  public final ImmutableList items;

  public final int kind;

  public ListAction(final ImmutableList items, final int kind) {
    this.items = items;

    this.kind = kind;
  }
}
