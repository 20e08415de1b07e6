package loading;

import android.net.Uri;

/** Plain stand-in for a loader of one URI: records the URI it was asked to load and whether it was cancelled. */
public class UriLoader {
    public boolean pending;
    public Uri uri;
    public boolean cancelled;

    public void load(Uri uri) {
        this.uri = uri;
    }

    public void cancel(boolean mayInterrupt) {
        cancelled = true;
    }
}
