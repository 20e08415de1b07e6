package app.dispatch3;

import java.util.List;

/** Stand-in for a command a controller sends, run on the session core. */
public interface SessionTask {
    Object execute(SessionCore session, ControllerRecord controller, int key);

    /** The media-items form of a task: a task that is also a MediaItemsTask applies the items to the player. */
    default Object execute(PlayerWrapper player, ControllerInfo controller, List items) {
        if (this instanceof MediaItemsTask) {
            ((MediaItemsTask) this).dispatchList(player, controller, items);
        }
        return null;
    }
}
