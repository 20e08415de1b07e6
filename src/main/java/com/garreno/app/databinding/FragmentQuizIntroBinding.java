/*
 * Holds the ConstraintLayout root of a quiz intro screen and its RecyclerView, both supplied
 * through the constructor, with getRoot returning that root.
 */
package com.garreno.app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ui.BindingHolder;

public final class FragmentQuizIntroBinding implements BindingHolder {
    public final ConstraintLayout root;

    public final RecyclerView recyclerView;

    public FragmentQuizIntroBinding(ConstraintLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
