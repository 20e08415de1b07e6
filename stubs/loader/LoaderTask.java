package loader;

import holders.ValueBox;

/** Stand-in for a load task; its state box holds the LoaderRegistry it runs in. */
public final class LoaderTask {
    public final ValueBox state = new ValueBox();
}
