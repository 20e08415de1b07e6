/*
 * Binds a search screen layout: a search bar binding, three included state layouts wrapped as
 * empty, error and loading bindings, and a RecyclerView, all under a LinearLayout root. bind looks
 * up each child by id in declaration order and wraps the included layouts in their own bindings.
 * It throws a NullPointerException naming the first id not found.
 */
package com.garreno.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.garreno.app.R;

import ui.BindingHolder;
import util.ViewFinder;

public final class FragmentSearchBinding implements BindingHolder {
    public final LinearLayout root;

    public final SearchBarBinding searchBar;

    /**
     * Holds the included view with id credentials, wrapped as a LayoutEmptyBinding.
     */
    public final LayoutEmptyBinding credentials;

    /**
     * Holds the included view with id saver, wrapped as a LayoutErrorBinding.
     */
    public final LayoutErrorBinding saver;

    /**
     * Holds the included view with id multi_role, wrapped as a LayoutLoadingBinding.
     */
    public final LayoutLoadingBinding multiRole;

    public final RecyclerView recyclerView;

    public FragmentSearchBinding(LinearLayout root, SearchBarBinding searchBar,
            LayoutEmptyBinding credentials, LayoutErrorBinding saver,
            LayoutLoadingBinding multiRole, RecyclerView recyclerView) {
        this.root = root;
        this.searchBar = searchBar;
        this.credentials = credentials;
        this.saver = saver;
        this.multiRole = multiRole;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentSearchBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        // Every step assigns id before searching, so a break reports exactly the missing child.
        // For example, with search_bar and credentials present but saver absent, the message names
        // saver. The nested bind calls can throw their own exceptions before later ids here are
        // checked, such as LayoutEmptyBinding failing on a missing icon.
        missingId: {
            id = R.id.search_bar;
            View searchBarView = ViewFinder.findChild(id, rootView);
            if (searchBarView == null) {
                break missingId;
            }
            SearchBarBinding searchBar = SearchBarBinding.bind(searchBarView);
            id = R.id.credentials;
            View credentialsView = ViewFinder.findChild(id, rootView);
            if (credentialsView == null) {
                break missingId;
            }
            LayoutEmptyBinding credentials = LayoutEmptyBinding.bind(credentialsView);
            id = R.id.saver;
            View saverView = ViewFinder.findChild(id, rootView);
            if (saverView == null) {
                break missingId;
            }
            LayoutErrorBinding saver = LayoutErrorBinding.bind(saverView);
            id = R.id.multi_role;
            View multiRoleView = ViewFinder.findChild(id, rootView);
            if (multiRoleView == null) {
                break missingId;
            }
            LayoutLoadingBinding multiRole = LayoutLoadingBinding.bind(multiRoleView);
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewFinder.findChild(id, rootView);
            if (recyclerView == null) {
                break missingId;
            }
            // Reached only when all five lookups succeed; the root cast throws ClassCastException
            // if the layout root is not a LinearLayout.
            return new FragmentSearchBinding((LinearLayout) rootView, searchBar, credentials, saver,
                    multiRole, recyclerView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
