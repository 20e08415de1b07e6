/*
 * Inflates a list screen layout and builds its binding in one call, checking each required view
 * before using it. inflate finds the app bar, a credentials view, a saver view, a multi-role view
 * and a RecyclerView, in that order. It turns the first four into their own bindings through their
 * static factories. It stops at the first missing view with a NullPointerException that carries
 * that view's resource name. The result holds the CoordinatorLayout root plus those five parts,
 * and getRoot returns that root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.media.util2.CredentialsBuilder;
import app.media.util2.MultiRoleHolder;
import app.media.util2.SaverKey;

import ui.BindingHolder;
import util.ViewFinder;

public final class InflatedListScreenBinding implements BindingHolder {
    public final CoordinatorLayout root;

    public final AppBarToolbarBinding appBar;

    public final CredentialsBuilder credentials;

    public final SaverKey saver;

    public final MultiRoleHolder multiRole;

    public final RecyclerView list;

    public InflatedListScreenBinding(CoordinatorLayout root, AppBarToolbarBinding appBar,
            CredentialsBuilder credentials, SaverKey saver,
            MultiRoleHolder multiRole, RecyclerView list) {
        this.root = root;
        this.appBar = appBar;
        this.credentials = credentials;
        this.saver = saver;
        this.multiRole = multiRole;
        this.list = list;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public static InflatedListScreenBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        // With false, the inflated view is not attached to parent, so the caller decides when to
        // add it. parent still supplies the layout parameters for the new root.
        boolean attachToRoot = false;
        View rootView = inflater.inflate(2131558483, parent, attachToRoot);
        int appBarId = 2131361973;
        View appBarView = ViewFinder.findChild(appBarId, rootView);
        if (appBarView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(appBarId)));
        }
        // The collapsing-toolbar factory is used here. The app bar must therefore contain a
        // CollapsingToolbarLayout as well as the toolbar, or that factory throws its own
        // NullPointerException.
        AppBarToolbarBinding appBar = AppBarToolbarBinding.bindWithCollapsingToolbar(appBarView);
        int credentialsId = 2131362287;
        View credentialsView = ViewFinder.findChild(credentialsId, rootView);
        if (credentialsView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(credentialsId)));
        }
        CredentialsBuilder credentials = CredentialsBuilder.from(credentialsView);
        int saverId = 2131362304;
        View saverView = ViewFinder.findChild(saverId, rootView);
        if (saverView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(saverId)));
        }
        SaverKey saver = SaverKey.fromView(saverView);
        int multiId = 2131362571;
        View multiView = ViewFinder.findChild(multiId, rootView);
        if (multiView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(multiId)));
        }
        MultiRoleHolder multiRole = MultiRoleHolder.bind(multiView);
        int listId = 2131362924;
        // The cast runs before the null check. A null result casts without error and is then
        // reported as missing.
        RecyclerView list = (RecyclerView) ViewFinder.findChild(listId, rootView);
        if (list == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(listId)));
        }
        // The cast assumes the inflated layout's root is a CoordinatorLayout. If it is not, a
        // ClassCastException is thrown only after every lookup has succeeded.
        return new InflatedListScreenBinding((CoordinatorLayout) rootView, appBar,
                credentials, saver, multiRole, list);
    }
}
