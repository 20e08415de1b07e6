package app.dispatch3;

/** Stand-in for a command that applies a list of media items to the player. */
public interface MediaItemsTask {
    void dispatchList(WrappedPlayer player, ControllerRecord controller, java.util.List items);
}
