/*
 * Holds the views of a list screen with pull-to-refresh: a CoordinatorLayout root, a nested app
 * bar binding, credentials, saver and multi-role holders, a RecyclerView and a SwipeRefreshLayout.
 * It has no factory. The constructor stores the seven references, and getRoot returns the
 * CoordinatorLayout.
 */
package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.media.util2.CredentialsBuilder;
import app.media.util2.MultiRoleHolder;
import app.media.util2.SaverKey;

import ui.BindingHolder;

public final class RefreshListBinding implements BindingHolder {
    public final CoordinatorLayout root;

    public final AppBarToolbarBinding appBar;

    public final CredentialsBuilder credentials;

    public final SaverKey saver;

    public final MultiRoleHolder multiRole;

    public final RecyclerView list;

    /**
     * Stored separately from list; this class wires no listener between the two.
     */
    public final SwipeRefreshLayout refresher;

    public RefreshListBinding(CoordinatorLayout root, AppBarToolbarBinding appBar,
            CredentialsBuilder credentials, SaverKey saver,
            MultiRoleHolder multiRole, RecyclerView list,
            SwipeRefreshLayout refresher) {
        this.root = root;
        this.appBar = appBar;
        this.credentials = credentials;
        this.saver = saver;
        this.multiRole = multiRole;
        this.list = list;
        this.refresher = refresher;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
