/*
 * Holds what is needed to turn work into scheduler jobs: a clock, an exact-alarm flag, and a
 * component name for WorkManager's SystemJobService. All three are fixed in the constructor.
 */
package app.work.compat;

import androidx.work.Clock;
import androidx.work.Logger;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

public final class SystemJobInfoConverter {

    public static final String TAG = Logger.tagWithPrefix("SystemJobInfoConverter");
    public final boolean useExactAlarm;

    public final Clock workRuntime;
    public final ComponentName componentName;

    public SystemJobInfoConverter(
            Context context,
            Clock workRuntime,
            boolean useExactAlarm) {

        this.workRuntime = workRuntime;
        // Using the application context gives the component the app's own package, whatever
        // context the caller passes.
        Context applicationContext = context.getApplicationContext();
        this.componentName = new ComponentName(
                applicationContext,
                SystemJobService.class
        );
        this.useExactAlarm = useExactAlarm;
    }
}
