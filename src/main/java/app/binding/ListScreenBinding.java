/*
 * Holds the same set of parts as the inflated list screen binding: a CoordinatorLayout root, a
 * nested app bar binding, credentials, saver and multi-role holders, and a RecyclerView. It offers
 * no inflate factory, so the caller must build each part and pass it in.
 */
package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.media.util2.CredentialsBuilder;
import app.media.util2.MultiRoleHolder;
import app.media.util2.SaverKey;

import ui.BindingHolder;

public final class ListScreenBinding implements BindingHolder {
    public final CoordinatorLayout root;

    public final AppBarToolbarBinding appBar;

    public final CredentialsBuilder credentials;

    public final SaverKey saver;

    public final MultiRoleHolder multiRole;

    public final RecyclerView list;

    /**
     * No argument is checked for null; getRoot just returns the root stored here.
     */
    public ListScreenBinding(CoordinatorLayout root, AppBarToolbarBinding appBar,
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
}
