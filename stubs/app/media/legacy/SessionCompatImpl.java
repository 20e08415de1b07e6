package app.media.legacy;

/** Stand-in for the implementation of a compat session: its token, which wraps the platform token. */
public class SessionCompatImpl {
    public static final class Token {
        public final Object token;

        public Token(Object token) {
            this.token = token;
        }
    }

    public final Token sessionToken;

    public SessionCompatImpl(Token sessionToken) {
        this.sessionToken = sessionToken;
    }
}
