/*
 * Binds an included app bar: the AppBarLayout root and the MaterialToolbar inside it. Only bind is
 * provided, so the caller passes in a view that has already been inflated.
 */
package databinding;

import android.view.View;

import com.garreno.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import ui.BindingHolder;
import util.ViewFinder;

public final class IncludedToolbarBinding implements BindingHolder {
    public final AppBarLayout root;

    public final MaterialToolbar toolbar;

    public IncludedToolbarBinding(AppBarLayout root, MaterialToolbar toolbar) {
        this.root = root;
        this.toolbar = toolbar;
    }

    @Override
    public AppBarLayout getRoot() {
        return root;
    }

    public static IncludedToolbarBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        missingId: {
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewFinder.findChild(id, rootView);
            if (toolbar == null) {
                break missingId;
            }
            // The root is cast, not looked up, so a view that is not an AppBarLayout throws
            // ClassCastException even when the toolbar is present.
            return new IncludedToolbarBinding((AppBarLayout) rootView, toolbar);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
