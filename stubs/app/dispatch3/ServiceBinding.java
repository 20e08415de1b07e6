package app.dispatch3;

import android.content.Context;
import android.content.ServiceConnection;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a binding to a media session service: the context, the service connection and the sessions it serves. */
public class ServiceBinding {
    public static final class Sessions {
        public final List<Object> items = new ArrayList<>();
    }

    public final Context context;
    public ServiceConnection connection;
    public final Sessions sessions = new Sessions();

    public ServiceBinding(Context context) {
        this.context = context;
    }
}
