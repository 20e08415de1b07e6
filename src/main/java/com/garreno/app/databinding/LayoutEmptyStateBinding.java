/*
 * Presents the layout_empty views under different field names, reusing LayoutEmptyBinding.bind for
 * the lookups and exposing the root twice, as root and layout.
 */
package com.garreno.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import ui.BindingHolder;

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

    /** layout_empty's binding under the name the notifications screen uses. */
    public static LayoutEmptyStateBinding bind(View rootView) {
        // The message view is found and checked by the delegate but dropped here, so this binding
        // still fails on a layout lacking message.
        LayoutEmptyBinding binding = LayoutEmptyBinding.bind(rootView);
        return new LayoutEmptyStateBinding(binding.root, binding.icon, binding.title, binding.subtitle);
    }
}
