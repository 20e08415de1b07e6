package app.dispatch3;

/** Stand-in for a command run directly on the player. */
public interface PlayerTask {
    void runOnPlayer(WrappedPlayer player, ControllerRecord controller);
}
