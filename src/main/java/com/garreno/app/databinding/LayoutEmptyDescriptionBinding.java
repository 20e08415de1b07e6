/*
 * Binds a LinearLayout holding two TextViews, title and description. bind looks them up in that
 * order and throws a NullPointerException naming the first id absent, so a returned binding has
 * neither field null.
 */
package com.garreno.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreno.app.R;

import ui.BindingHolder;
import util.ViewFinder;

public final class LayoutEmptyDescriptionBinding implements BindingHolder {
    public final LinearLayout root;

    public final TextView title;

    public final TextView description;

    public LayoutEmptyDescriptionBinding(LinearLayout root, TextView title, TextView description) {
        this.root = root;
        this.title = title;
        this.description = description;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutEmptyDescriptionBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        // A missing title stops the search at once and is the id reported, even when description
        // is also missing.
        missingId: {
            id = R.id.title;
            TextView title = ViewFinder.findChild(id, rootView);
            if (title == null) {
                break missingId;
            }
            id = R.id.description;
            TextView description = ViewFinder.findChild(id, rootView);
            if (description == null) {
                break missingId;
            }
            // The root is cast without a check, so a layout rooted in another view type throws
            // ClassCastException here.
            return new LayoutEmptyDescriptionBinding((LinearLayout) rootView, title, description);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
