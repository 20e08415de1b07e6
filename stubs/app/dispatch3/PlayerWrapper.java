package app.dispatch3;

import androidx.media3.common.Player;

/** Stand-in for the session's player wrapper as the session stub uses it. */
public class PlayerWrapper extends WrappedPlayer {
    public PlayerWrapper(Player player) {
        super(player);
    }

    public Object getPlayerInfo() {
        return getMediaMetadata();
    }

    public Player.Commands getCurrentCommands() {
        return getAvailableCommands();
    }
}
