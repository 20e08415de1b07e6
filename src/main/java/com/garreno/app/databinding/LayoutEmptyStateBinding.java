package com.garreno.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreno.app.R;

import ui.BindingHolder;
import util.ViewFinder;

public final class LayoutEmptyStateBinding implements BindingHolder {
    public final LinearLayout root;

    public final LinearLayout layout;

    public final ImageView icon;

    public final TextView title;

    public final TextView subtitle;

    public LayoutEmptyStateBinding(LinearLayout root, ImageView icon, TextView title,
            TextView subtitle) {
        this.root = root;
        this.layout = root;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutEmptyStateBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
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
            return new LayoutEmptyStateBinding((LinearLayout) rootView, icon, title, subtitle);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
