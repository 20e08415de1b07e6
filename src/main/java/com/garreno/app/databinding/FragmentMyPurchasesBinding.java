/*
 * Gives typed access to a purchases screen's app bar, its included loading and error state
 * layouts, and its list. bind finds the children in order and wraps the app bar and the two
 * includes in their own bindings. It throws naming the first id it cannot find. The getters at the
 * end return the two state bindings under state names.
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

public final class FragmentMyPurchasesBinding implements BindingHolder {
    public final LinearLayout root;

    public final AppBarToolbarBinding appBar;

    public final LayoutLoadingStateBinding roleHolder;

    public final LayoutErrorStateBinding saverKey;

    public final RecyclerView recyclerView;

    public FragmentMyPurchasesBinding(LinearLayout root, AppBarToolbarBinding appBar,
            LayoutLoadingStateBinding roleHolder, LayoutErrorStateBinding saverKey,
            RecyclerView recyclerView) {
        this.root = root;
        this.appBar = appBar;
        this.roleHolder = roleHolder;
        this.saverKey = saverKey;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentMyPurchasesBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout root. A true
        // attachToParent then adds it to parent, which must not be null.
        View root = inflater.inflate(R.layout.fragment_my_purchases, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMyPurchasesBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        // id tracks the lookup in progress, so if saver_key is missing after app_bar and
        // role_holder were found, the exception names saver_key.
        missingId: {
            id = R.id.app_bar;
            View appBarView = ViewFinder.findChild(id, rootView);
            if (appBarView == null) {
                break missingId;
            }
            AppBarToolbarBinding appBar = AppBarToolbarBinding.bindWithToolbar(appBarView);
            id = R.id.role_holder;
            View roleHolderView = ViewFinder.findChild(id, rootView);
            if (roleHolderView == null) {
                break missingId;
            }
            // role_holder is found as a plain View and bound as a loading state layout;
            // getLoadingView returns this binding.
            LayoutLoadingStateBinding roleHolder = LayoutLoadingStateBinding.bind(roleHolderView);
            id = R.id.saver_key;
            View saverKeyView = ViewFinder.findChild(id, rootView);
            if (saverKeyView == null) {
                break missingId;
            }
            // saver_key is bound as an error state layout and is what getErrorView returns.
            LayoutErrorStateBinding saverKey = LayoutErrorStateBinding.bind(saverKeyView);
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewFinder.findChild(id, rootView);
            if (recyclerView == null) {
                break missingId;
            }
            return new FragmentMyPurchasesBinding((LinearLayout) rootView, appBar, roleHolder,
                    saverKey, recyclerView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** The state views under the names the purchases result observer reads. */
    public LayoutLoadingStateBinding getLoadingView() {
        return roleHolder;
    }

    /**
     * Returns saverKey, the same object as the field, so the getter and field can be used
     * interchangeably.
     */
    public LayoutErrorStateBinding getErrorView() {
        return saverKey;
    }
}
