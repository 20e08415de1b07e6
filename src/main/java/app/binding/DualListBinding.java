/*
 * Binds two RecyclerViews and records a variant number supplied by the caller. getRoot returns the
 * first list whatever the variant, treating it as the layout root.
 */
package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ui.BindingHolder;

public final class DualListBinding implements BindingHolder {
    // Which layout this binding was created from
    public final int variant;

    public final RecyclerView firstList;

    public final RecyclerView secondList;

    public DualListBinding(RecyclerView firstList, RecyclerView secondList, int variant) {
        this.variant = variant;
        this.firstList = firstList;
        this.secondList = secondList;
    }

    @Override
    public final View getRoot() {
        // Both branches return firstList, so the variant has no effect on the returned view.
        switch (variant) {
            case 0:
                return firstList;
            default:
                return firstList;
        }
    }
}
