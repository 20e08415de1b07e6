package app.dispatch3;

import androidx.media3.session.SessionResult;

/** Stand-in for the result of a session command: holds media3's SessionResult for the code. */
public final class TaskResult {
    public final SessionResult result;

    public TaskResult(int resultCode) {
        this.result = new SessionResult(resultCode);
    }
}
