/*
 * Binds the layout_empty state view: an icon, a title, a subtitle and a message inside a
 * LinearLayout root. bind finds the four children in that order and throws a NullPointerException
 * naming the first missing id. LayoutEmptyStateBinding and FragmentSearchBinding both build on
 * this bind.
 */
package com.garreno.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreno.app.R;

import ui.BindingHolder;
import util.ViewFinder;

public final class LayoutEmptyBinding implements BindingHolder {
    public final LinearLayout root;

    /**
     * Set to root by the constructor, so it is another name for the same LinearLayout rather than
     * a child view.
     */
    public final LinearLayout container;

    public final ImageView icon;

    public final TextView title;

    public final TextView subtitle;

    public final TextView message;

    public LayoutEmptyBinding(LinearLayout root, ImageView icon, TextView title, TextView subtitle,
            TextView message) {
        this.root = root;
        this.container = root;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.message = message;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutEmptyBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        // All four children are required: a layout with icon, title and subtitle but no message
        // still fails, naming message. This holds for LayoutEmptyStateBinding too, since it calls
        // this method even though it keeps no message field.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewFinder.findChild(id, rootView);
            if (icon == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewFinder.findChild(id, rootView);
            if (title == null) {
                break missingId;
            }
            id = R.id.subtitle;
            TextView subtitle = ViewFinder.findChild(id, rootView);
            if (subtitle == null) {
                break missingId;
            }
            id = R.id.message;
            TextView message = ViewFinder.findChild(id, rootView);
            if (message == null) {
                break missingId;
            }
            return new LayoutEmptyBinding((LinearLayout) rootView, icon, title, subtitle, message);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
