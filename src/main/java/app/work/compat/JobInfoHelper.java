/*
 * Forwards a trace tag to a JobInfo builder, changing that builder in place.
 */
package app.work.compat;

import android.app.job.JobInfo;

public abstract class JobInfoHelper {
    public static void setTraceTag(
            JobInfo.Builder builder,
            String traceTag) {
        builder.setTraceTag(traceTag);
    }
}
