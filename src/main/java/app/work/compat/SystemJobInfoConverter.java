package app.work.compat;

import worker.WorkLogger;
import worker.WorkRuntime;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

/**
 * Holds what job conversion needs: the runtime, the target service component, and whether exact
 * alarms are used.
 */
public final class SystemJobInfoConverter {

    public static final String TAG = WorkLogger.tag("SystemJobInfoConverter");
    public final boolean useExactAlarm;

    public final WorkRuntime workRuntime;
    public final ComponentName componentName;

    public SystemJobInfoConverter(
            Context context,
            WorkRuntime workRuntime,
            boolean useExactAlarm) {

        this.workRuntime = workRuntime;
        // The component names SystemJobService in the application's package, whichever context is
        // passed in.
        Context applicationContext = context.getApplicationContext();
        this.componentName = new ComponentName(
                applicationContext,
                SystemJobService.class
        );
        this.useExactAlarm = useExactAlarm;
    }
}
