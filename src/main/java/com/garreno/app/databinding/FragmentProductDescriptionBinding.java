/*
 * Binds the views of fragment_product_description: a toolbar wrapped by
 * AppBarToolbarBinding.bindWithToolbar and three TextViews for name, short description and full
 * description, under a LinearLayout root. inflate creates the tree and delegates to bind. bind
 * resolves each child by id and throws a NullPointerException naming the first id not found.
 */
package com.garreno.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.AppBarToolbarBinding;
import com.garreno.app.R;

import ui.BindingHolder;
import util.ViewFinder;

public final class FragmentProductDescriptionBinding implements BindingHolder {
    public final LinearLayout root;

    public final AppBarToolbarBinding toolbar;

    public final TextView name;

    public final TextView shortDesc;

    public final TextView description;

    public FragmentProductDescriptionBinding(LinearLayout root, AppBarToolbarBinding toolbar,
            TextView name, TextView shortDesc, TextView description) {
        this.root = root;
        this.toolbar = toolbar;
        this.name = name;
        this.shortDesc = shortDesc;
        this.description = description;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The view is inflated unattached so parent only provides layout parameters; when
     * attachToParent is true the root is added to parent, which must then be non-null.
     */
    public static FragmentProductDescriptionBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_product_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentProductDescriptionBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        // id is updated before every lookup, so a break leaves it set to the missing view. If
        // toolbar and name exist but short_desc does not, the exception names short_desc and
        // description is never looked up.
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewFinder.findChild(id, rootView);
            if (toolbarView == null) {
                break missingId;
            }
            // The toolbar view is wrapped through bindWithToolbar, and any failure inside it
            // surfaces before the TextViews are checked.
            AppBarToolbarBinding toolbar = AppBarToolbarBinding.bindWithToolbar(toolbarView);
            id = R.id.name;
            TextView name = ViewFinder.findChild(id, rootView);
            if (name == null) {
                break missingId;
            }
            id = R.id.short_desc;
            TextView shortDesc = ViewFinder.findChild(id, rootView);
            if (shortDesc == null) {
                break missingId;
            }
            id = R.id.description;
            TextView description = ViewFinder.findChild(id, rootView);
            if (description == null) {
                break missingId;
            }
            return new FragmentProductDescriptionBinding((LinearLayout) rootView, toolbar, name,
                    shortDesc, description);
        }
        // Only reached by a break out of missingId.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
