package mediacommon;

import android.os.Bundle;

import androidx.media3.common.BundleListRetriever;

import java.util.List;

/** Stand-in for a list of bundles sent across a binder: media3's BundleListRetriever holds it. */
public final class BundleListWrapper {
    public final BundleListRetriever retriever;

    public BundleListWrapper(List<Bundle> bundles) {
        this.retriever = new BundleListRetriever(bundles);
    }
}
