/*
 * Wraps a loading layout that has no required children, exposing its LinearLayout root as both
 * root and container.
 */
package com.garreno.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import ui.BindingHolder;

public final class LayoutLoadingBinding implements BindingHolder {
    public final LinearLayout root;

    public final LinearLayout container;

    public LayoutLoadingBinding(LinearLayout root) {
        this.root = root;
        this.container = root;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutLoadingBinding bind(View rootView) {
        // A null view fails with a NullPointerException, and a view that is not a LinearLayout
        // fails on the cast with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new LayoutLoadingBinding((LinearLayout) rootView);
    }
}
