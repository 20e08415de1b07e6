/*
 * Binds the profile_fragment layout: a LinearLayout root with a user-name TextView, an edit
 * button, a RecyclerView and an included main-content section wrapped in
 * ProfileMainContentBinding. inflate creates the tree and calls bind, which checks the four ids in
 * order and builds the nested binding as soon as its view is found, so an error inside that
 * section is raised before recycler_view is looked up.
 */
package com.garreno.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garreno.app.R;
import com.google.android.material.button.MaterialButton;

import ui.BindingHolder;
import util.ViewFinder;

public final class ProfileFragmentBinding implements BindingHolder {
    public final LinearLayout root;

    public final TextView userName;

    public final MaterialButton editButton;

    public final ProfileMainContentBinding mainContent;

    public final RecyclerView recyclerView;

    /**
     * Stores the references as given without checks; only bind guarantees that none of them is
     * null.
     */
    public ProfileFragmentBinding(LinearLayout root, TextView userName, MaterialButton editButton,
            ProfileMainContentBinding mainContent, RecyclerView recyclerView) {
        this.root = root;
        this.userName = userName;
        this.editButton = editButton;
        this.mainContent = mainContent;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates detached and attaches by hand only when attachToParent is true, so parent must be
     * non-null in that case.
     */
    public static ProfileFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.profile_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProfileFragmentBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        missingId: {
            id = R.id.user_name;
            TextView userName = ViewFinder.findChild(id, rootView);
            if (userName == null) {
                break missingId;
            }
            id = R.id.edit_button;
            MaterialButton editButton = ViewFinder.findChild(id, rootView);
            if (editButton == null) {
                break missingId;
            }
            id = R.id.main_content;
            View mainContentView = ViewFinder.findChild(id, rootView);
            if (mainContentView == null) {
                break missingId;
            }
            // ProfileMainContentBinding.bind casts mainContentView to LinearLayout and checks
            // twenty-three ids of its own; a missing inner id is reported under that inner name,
            // and recycler_view is then never checked.
            ProfileMainContentBinding mainContent = ProfileMainContentBinding.bind(mainContentView);
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewFinder.findChild(id, rootView);
            if (recyclerView == null) {
                break missingId;
            }
            // The cast requires rootView to be a LinearLayout.
            return new ProfileFragmentBinding((LinearLayout) rootView, userName, editButton,
                    mainContent, recyclerView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
