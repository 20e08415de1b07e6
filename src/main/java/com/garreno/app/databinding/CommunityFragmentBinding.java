/*
 * Gives typed access to the community screen's views: an app bar, three included state layouts, a
 * swipe-to-refresh container and a list. bind resolves each in a fixed order, wrapping the app bar
 * and the three includes in their own bindings. It throws naming the first id it cannot find. The
 * getters at the end expose the same objects under state names, so callers can use either the
 * fields or the getters.
 */
package com.garreno.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.AppBarToolbarBinding;
import com.garreno.app.R;

import ui.BindingHolder;
import util.ViewFinder;

public final class CommunityFragmentBinding implements BindingHolder {
    public final LinearLayout root;

    public final AppBarToolbarBinding appBar;

    public final LayoutCredentialsBinding credentials;

    public final LayoutErrorBinding saverKey;

    public final LayoutLoadingBinding multiRoleHolder;

    public final SwipeRefreshLayout swipeRefreshLayout;

    public final RecyclerView recyclerView;

    public CommunityFragmentBinding(LinearLayout root, AppBarToolbarBinding appBar,
            LayoutCredentialsBinding credentials, LayoutErrorBinding saverKey,
            LayoutLoadingBinding multiRoleHolder, SwipeRefreshLayout swipeRefreshLayout,
            RecyclerView recyclerView) {
        this.root = root;
        this.appBar = appBar;
        this.credentials = credentials;
        this.saverKey = saverKey;
        this.multiRoleHolder = multiRoleHolder;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The parent is passed to inflate only for layout params. Attachment happens afterwards and
     * needs a non-null parent when attachToParent is true.
     */
    public static CommunityFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.community_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CommunityFragmentBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        // id is set before every lookup, so after a break it holds the first id not found. If
        // multi_role_holder is missing, app_bar, credentials and saver_key have already passed and
        // the message names multi_role_holder.
        missingId: {
            id = R.id.app_bar;
            View appBarView = ViewFinder.findChild(id, rootView);
            if (appBarView == null) {
                break missingId;
            }
            AppBarToolbarBinding appBar = AppBarToolbarBinding.bindWithToolbar(appBarView);
            id = R.id.credentials;
            View credentialsView = ViewFinder.findChild(id, rootView);
            if (credentialsView == null) {
                break missingId;
            }
            // Each include is found as a plain View and then bound, so its binding is built from
            // that child view, not from the screen root.
            LayoutCredentialsBinding credentials = LayoutCredentialsBinding.bind(credentialsView);
            id = R.id.saver_key;
            View saverKeyView = ViewFinder.findChild(id, rootView);
            if (saverKeyView == null) {
                break missingId;
            }
            LayoutErrorBinding saverKey = LayoutErrorBinding.bind(saverKeyView);
            id = R.id.multi_role_holder;
            View multiRoleHolderView = ViewFinder.findChild(id, rootView);
            if (multiRoleHolderView == null) {
                break missingId;
            }
            LayoutLoadingBinding multiRoleHolder = LayoutLoadingBinding.bind(multiRoleHolderView);
            id = R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = ViewFinder.findChild(id, rootView);
            if (swipeRefreshLayout == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewFinder.findChild(id, rootView);
            if (recyclerView == null) {
                break missingId;
            }
            // A root that is not a LinearLayout fails at this cast, after every child was found.
            return new CommunityFragmentBinding((LinearLayout) rootView, appBar, credentials,
                    saverKey, multiRoleHolder, swipeRefreshLayout, recyclerView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** The same views, under the names the tags' observer reads them by. */
    public SwipeRefreshLayout getSwipeRefresh() {
        return swipeRefreshLayout;
    }

    /**
     * The empty state is the credentials include.
     */
    public LayoutCredentialsBinding getEmptyState() {
        return credentials;
    }

    /**
     * The loading state is the multi_role_holder include.
     */
    public LayoutLoadingBinding getLoadingState() {
        return multiRoleHolder;
    }

    /**
     * The error state is the saver_key include.
     */
    public LayoutErrorBinding getErrorState() {
        return saverKey;
    }
}
