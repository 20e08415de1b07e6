package app.dispatch3;

import androidx.media3.common.Player;
import androidx.media3.session.SessionCommands;

import com.google.common.collect.ImmutableList;

/** Stand-in for a session's answer to a connecting controller: the commands it grants and its buttons (null: the session defaults). */
public final class ConnectionResult {
    public final SessionCommands sessionCommands;
    public final Player.Commands playerCommands;
    public final ImmutableList commandButtons;
    public final ImmutableList extraButtons;

    public ConnectionResult(SessionCommands sessionCommands, Player.Commands playerCommands, ImmutableList commandButtons, ImmutableList extraButtons) {
        this.sessionCommands = sessionCommands;
        this.playerCommands = playerCommands;
        this.commandButtons = commandButtons;
        this.extraButtons = extraButtons;
    }
}
