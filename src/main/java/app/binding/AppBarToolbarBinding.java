/*
 * Binds an AppBarLayout and the MaterialToolbar inside it through one of two static factories,
 * which differ in what must be present. bindWithToolbar looks up only the toolbar and records
 * variant 0. bindWithCollapsingToolbar first requires a CollapsingToolbarLayout, then the toolbar,
 * and records variant 1. Both cast the given root to AppBarLayout and throw a NullPointerException
 * naming the resource of the first missing view.
 */
package app.binding;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import ui.BindingHolder;
import util.ViewFinder;

public final class AppBarToolbarBinding implements BindingHolder {
    // Which layout this binding was created from
    public final int variant;

    public final AppBarLayout appBar;

    public final MaterialToolbar toolbar;

    public AppBarToolbarBinding(AppBarLayout appBar, MaterialToolbar toolbar, int variant) {
        this.variant = variant;
        this.appBar = appBar;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        // Both branches return appBar, so the variant never changes which view is the root.
        switch (variant) {
            case 0:
                return appBar;
            default:
                return appBar;
        }
    }

    public static AppBarToolbarBinding bindWithToolbar(View rootView) {
        AppBarLayout appBar = (AppBarLayout) rootView;
        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChild(
                2131363157, rootView);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(2131363157)));
        }
        return new AppBarToolbarBinding(appBar, toolbar, 0);
    }

    public static AppBarToolbarBinding bindWithCollapsingToolbar(View rootView) {
        AppBarLayout appBar = (AppBarLayout) rootView;
        // Id of the first missing view, reported in the exception
        int missingId = 2131362134;
        // The collapsing layout is looked up only to check that it is present. It is not stored in
        // the binding.
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewFinder
                .findChild(2131362134, rootView);
        if (collapsingToolbar != null) {
            // Set before the toolbar lookup, so a failure at that step reports the toolbar id
            // rather than the collapsing layout id.
            missingId = 2131363157;
            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder
                    .findChild(2131363157, rootView);
            if (toolbar != null) {
                return new AppBarToolbarBinding(appBar, toolbar, 1);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(missingId)));
    }
}
