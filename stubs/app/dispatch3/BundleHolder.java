package app.dispatch3;

import android.os.Bundle;

/** Stand-in for the extras a notification task carries. */
public final class BundleHolder {
    public final Bundle bundle;

    public BundleHolder(Bundle bundle) {
        this.bundle = bundle;
    }
}
