package app.camera;

/** Stand-in for the holder of a camera session configurator; delegate applies a dynamic range and its options. */
public class ConfigHolder {
    public interface Delegate {
        void apply(app.camera.capture.CommunityViewModel range, java.util.Map options);
    }

    public final Delegate delegate;

    public ConfigHolder(Delegate delegate) {
        this.delegate = delegate;
    }
}
