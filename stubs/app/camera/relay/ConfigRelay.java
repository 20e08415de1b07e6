package app.camera.relay;

import app.camera.ConfigHolder;

/** Stand-in for a relay to a camera session configurator; delegate applies a dynamic range and its options. */
public class ConfigRelay {
    public final ConfigHolder.Delegate delegate;

    public ConfigRelay(ConfigHolder.Delegate delegate) {
        this.delegate = delegate;
    }
}
