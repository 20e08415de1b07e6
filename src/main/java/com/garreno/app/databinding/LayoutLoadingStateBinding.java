/*
 * Wraps a loading-state layout with no required children; the LinearLayout root is exposed as both
 * root and first, which are the same object.
 */
package com.garreno.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import ui.BindingHolder;

public final class LayoutLoadingStateBinding implements BindingHolder {
    public final LinearLayout root;

    public final LinearLayout first;

    public LayoutLoadingStateBinding(LinearLayout root) {
        this.root = root;
        this.first = root;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutLoadingStateBinding bind(View rootView) {
        // Null input throws NullPointerException, and a view of another type throws
        // ClassCastException at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new LayoutLoadingStateBinding((LinearLayout) rootView);
    }
}
