package app.dispatch3;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.media3.session.MediaSession;

import com.google.common.collect.ImmutableList;

/** Stand-in for a session implementation as the session stub uses it when a controller connects. */
public class SessionImpl {
    /** The session token: impl holds its extras. */
    public static final class Token {
        public final Bundle extras;
        public final Token impl = this;

        public Token(Bundle extras) {
            this.extras = extras;
        }

        public Bundle getExtras() {
            return extras;
        }
    }

    public final MediaSession.Callback callback;
    public final PlayerWrapper playerWrapper;
    public final LegacySessionStub legacyStub;
    public final Token token;
    public ImmutableList defaultCommandButtons = ImmutableList.of();
    public ImmutableList defaultExtraButtons = ImmutableList.of();
    public PendingIntent sessionActivity;
    public Object sessionConfig;
    public Bundle sessionExtras = Bundle.EMPTY;
    public boolean filterSystemControllers;
    private boolean released;

    public SessionImpl(MediaSession.Callback callback, PlayerWrapper playerWrapper, LegacySessionStub legacyStub, Token token) {
        this.callback = callback;
        this.playerWrapper = playerWrapper;
        this.legacyStub = legacyStub;
        this.token = token;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }

    /** What the session grants a connecting controller: the default session commands and all player commands, with the default buttons. */
    public ConnectionResult onConnect(ControllerInfo controller) {
        return new ConnectionResult(
                MediaSession.ConnectionResult.DEFAULT_SESSION_COMMANDS,
                MediaSession.ConnectionResult.DEFAULT_PLAYER_COMMANDS,
                null,
                null);
    }

    public static boolean isSystemController(ControllerInfo controller) {
        return controller.info != null && controller.info.getPackageName().equals("com.android.systemui");
    }
}
