package app.media.util2;

import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

import app.dispatch3.ControllerInfo;
import app.dispatch3.PendingTask;
import app.dispatch3.SequenceManager;

/**
 * As the session stub uses it: the registry of connected controllers (each with its binder, commands
 * and sequence manager), and the lock pending tasks run under.
 */
public class DividerOptionItemBinding {
    public final Object lock = new Object();
    private final Map<ControllerInfo, SequenceManager> controllers = new HashMap<>();
    private final Map<ControllerInfo, IBinder> binders = new HashMap<>();

    public void runTask(PendingTask task) {
        task.run();
    }

    public boolean isConnected(ControllerInfo controller) {
        synchronized (lock) {
            return controllers.containsKey(controller);
        }
    }

    public void addController(IBinder binder, ControllerInfo controller, Object sessionCommands, Object playerCommands) {
        synchronized (lock) {
            binders.put(controller, binder);
            if (!controllers.containsKey(controller)) {
                controllers.put(controller, new SequenceManager());
            }
        }
    }

    public SequenceManager getSequenceManager(ControllerInfo controller) {
        synchronized (lock) {
            return controllers.get(controller);
        }
    }
}
