/*
 * Wraps the loading-view include used by FragmentPrivateTagPostsBinding and keeps only its
 * LinearLayout root, since bind has no children to look up.
 */
package com.garreno.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import ui.BindingHolder;

public final class LayoutLoadingViewBinding implements BindingHolder {
    public final LinearLayout root;

    public LayoutLoadingViewBinding(LinearLayout root) {
        this.root = root;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutLoadingViewBinding bind(View rootView) {
        // Null throws NullPointerException with the parameter's name; any view that is not a
        // LinearLayout throws ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new LayoutLoadingViewBinding((LinearLayout) rootView);
    }
}
