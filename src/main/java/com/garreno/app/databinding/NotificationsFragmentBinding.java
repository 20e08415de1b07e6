/*
 * Binds the notifications_fragment layout: a LinearLayout root, a RecyclerView and four included
 * sections that are each wrapped in their own binding, with the app bar going through
 * AppBarToolbarBinding.bindWithToolbar. inflate builds the tree and calls bind, which checks each
 * id in order and builds an included section's binding right after its view is found, before the
 * next id is checked. An exception thrown by one of those nested binders therefore leaves this
 * method before any later id is looked up.
 */
package com.garreno.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.AppBarToolbarBinding;
import com.garreno.app.R;

import ui.BindingHolder;
import util.ViewFinder;

public final class NotificationsFragmentBinding implements BindingHolder {
    public final LinearLayout root;

    public final AppBarToolbarBinding appBar;

    public final LayoutEmptyStateBinding credentials;

    public final LayoutLoadingStateBinding multiRole;

    public final LayoutErrorStateBinding saverKey;

    public final RecyclerView recyclerView;

    /**
     * Takes ready nested bindings rather than raw views, and checks none of them for null.
     */
    public NotificationsFragmentBinding(LinearLayout root, AppBarToolbarBinding appBar,
            LayoutEmptyStateBinding credentials, LayoutLoadingStateBinding multiRole,
            LayoutErrorStateBinding saverKey, RecyclerView recyclerView) {
        this.root = root;
        this.appBar = appBar;
        this.credentials = credentials;
        this.multiRole = multiRole;
        this.saverKey = saverKey;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static NotificationsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.notifications_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NotificationsFragmentBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        // Each included section is found as a plain View and passed to its binder only after its
        // own null check, so a missing include is reported from here under its own id.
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
            LayoutEmptyStateBinding credentials = LayoutEmptyStateBinding.bind(credentialsView);
            id = R.id.multi_role;
            View multiRoleView = ViewFinder.findChild(id, rootView);
            if (multiRoleView == null) {
                break missingId;
            }
            LayoutLoadingStateBinding multiRole = LayoutLoadingStateBinding.bind(multiRoleView);
            id = R.id.saver_key;
            View saverKeyView = ViewFinder.findChild(id, rootView);
            if (saverKeyView == null) {
                break missingId;
            }
            LayoutErrorStateBinding saverKey = LayoutErrorStateBinding.bind(saverKeyView);
            // Reaching this lookup means all four included sections were found and bound.
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewFinder.findChild(id, rootView);
            if (recyclerView == null) {
                break missingId;
            }
            // rootView must be a LinearLayout for this cast to succeed.
            return new NotificationsFragmentBinding((LinearLayout) rootView, appBar, credentials,
                    multiRole, saverKey, recyclerView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
