/*
 * Holds the state a session sends a connecting controller; toBundle ignores the controller version
 * and writes only the two versions, the session activity, the three command sets and both extras,
 * leaving out the binder, buttons and player state that media3's own connection state bundle also
 * carries.
 */
package app.dispatch3;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.media3.common.Player;
import androidx.media3.session.SessionCommands;
import androidx.media3.session.SessionToken;

import com.google.common.collect.ImmutableList;

/** Stand-in for the state a session sends a controller on connection, and what the controller keeps of it. */
public final class ConnectionState {
    public static final String BINDER_KEY = "connection_state_binder";

    /** The session interface version the session speaks. */
    public static final class SessionInfo {
        private final int interfaceVersion;

        public SessionInfo(int interfaceVersion) {
            this.interfaceVersion = interfaceVersion;
        }

        public int getInterfaceVersion() {
            return interfaceVersion;
        }
    }

    public final SessionInfo sessionInfo;
    public final int libraryVersion;
    public final Object sessionBinder;
    public final PendingIntent sessionActivity;
    public final ImmutableList commandButtons;
    public final ImmutableList extraButtons;
    public final Object sessionConfig;
    public final SessionCommands sessionCommands;
    public final Player.Commands playerCommandsFromSession;
    public final Player.Commands playerCommandsFromPlayer;
    public final Bundle tokenExtras;
    public final Bundle sessionExtras;
    public final SessionCompatState playerInfo;
    public final Object platformToken;

    public ConnectionState(SessionToken token) {
        this(0, token.getInterfaceVersion(), null, null, ImmutableList.of(), ImmutableList.of(), null,
                SessionCommands.EMPTY, Player.Commands.EMPTY, Player.Commands.EMPTY, token.getExtras(), Bundle.EMPTY, null, null);
    }

    public ConnectionState(int libraryVersion, int interfaceVersion, Object sessionBinder, PendingIntent sessionActivity,
            ImmutableList commandButtons, ImmutableList extraButtons, Object sessionConfig, SessionCommands sessionCommands,
            Player.Commands playerCommandsFromSession, Player.Commands playerCommandsFromPlayer, Bundle tokenExtras,
            Bundle sessionExtras, SessionCompatState playerInfo, Object platformToken) {
        this.libraryVersion = libraryVersion;
        this.sessionInfo = new SessionInfo(interfaceVersion);
        this.sessionBinder = sessionBinder;
        this.sessionActivity = sessionActivity;
        this.commandButtons = commandButtons;
        this.extraButtons = extraButtons;
        this.sessionConfig = sessionConfig;
        this.sessionCommands = sessionCommands;
        this.playerCommandsFromSession = playerCommandsFromSession;
        this.playerCommandsFromPlayer = playerCommandsFromPlayer;
        this.tokenExtras = tokenExtras;
        this.sessionExtras = sessionExtras;
        this.playerInfo = playerInfo;
        this.platformToken = platformToken;
    }

    /** The state as a bundle for a controller of the given library version. */
    public Bundle toBundle(int controllerVersion) {
        Bundle bundle = new Bundle();
        bundle.putInt("libraryVersion", libraryVersion);
        bundle.putInt("sessionInterfaceVersion", sessionInfo.getInterfaceVersion());
        bundle.putParcelable("sessionActivity", sessionActivity);
        bundle.putBundle("sessionCommands", sessionCommands.toBundle());
        bundle.putBundle("playerCommandsFromSession", playerCommandsFromSession.toBundle());
        bundle.putBundle("playerCommandsFromPlayer", playerCommandsFromPlayer.toBundle());
        bundle.putBundle("tokenExtras", tokenExtras);
        bundle.putBundle("sessionExtras", sessionExtras);
        return bundle;
    }
}
