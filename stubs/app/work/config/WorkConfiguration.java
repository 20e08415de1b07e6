package app.work.config;

import androidx.work.Configuration;

/** Stand-in for WorkManager's configuration: holds its Configuration. */
public final class WorkConfiguration {
    public final Configuration configuration;

    public WorkConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }
}
