package com.garreno.app.media.util2;

import android.view.View;
import android.widget.FrameLayout;

import ui.BindingHolder;

/**
 * The quiz question page: a FrameLayout root holding the answers list. variant and flag are kept
 * as the page passes them.
 */
public final class IncludedToolbarBinding implements BindingHolder {
    public final FrameLayout root;

    public final int variant;

    public final View recyclerView;

    public final boolean flag;

    public IncludedToolbarBinding(FrameLayout root, int variant, View recyclerView, boolean flag) {
        this.root = root;
        this.variant = variant;
        this.recyclerView = recyclerView;
        this.flag = flag;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
