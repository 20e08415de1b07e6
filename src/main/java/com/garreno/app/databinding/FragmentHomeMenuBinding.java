/*
 * Gives typed access to a menu screen's app bar, title text and list. inflate creates the tree and
 * hands its root to bind. bind finds the three children in order, binding the app bar view to its
 * own toolbar binding, and throws naming the first id absent.
 */
package com.garreno.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.AppBarToolbarBinding;
import com.garreno.app.R;

import ui.BindingHolder;
import util.ViewFinder;

public final class FragmentHomeMenuBinding implements BindingHolder {
    public final LinearLayout root;

    public final AppBarToolbarBinding appBar;

    public final TextView title;

    public final RecyclerView recyclerView;

    public FragmentHomeMenuBinding(LinearLayout root, AppBarToolbarBinding appBar, TextView title,
            RecyclerView recyclerView) {
        this.root = root;
        this.appBar = appBar;
        this.title = title;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentHomeMenuBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so inflate returns the new view. It is added to parent
        // afterwards only when asked, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_home_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentHomeMenuBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        // Each id is assigned before its lookup, so with title missing the break leaves id as
        // R.id.title and the exception names that resource.
        missingId: {
            id = R.id.app_bar;
            View appBarView = ViewFinder.findChild(id, rootView);
            if (appBarView == null) {
                break missingId;
            }
            AppBarToolbarBinding appBar = AppBarToolbarBinding.bindWithToolbar(appBarView);
            id = R.id.title;
            TextView title = ViewFinder.findChild(id, rootView);
            if (title == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewFinder.findChild(id, rootView);
            if (recyclerView == null) {
                break missingId;
            }
            // The root must be a LinearLayout for this cast to pass.
            return new FragmentHomeMenuBinding((LinearLayout) rootView, appBar, title,
                    recyclerView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
