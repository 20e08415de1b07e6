package loader;

/** Stand-in for one load request: the key its loader is registered under. */
public final class LoadEntry {
    public final Object key;

    public LoadEntry(Object key) {
        this.key = key;
    }
}
