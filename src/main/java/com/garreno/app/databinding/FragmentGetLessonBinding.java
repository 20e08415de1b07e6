/*
 * Wraps a layout whose only bound view is its FrameLayout root; inflate creates it and bind checks
 * and casts that root.
 */
package com.garreno.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garreno.app.R;

import ui.BindingHolder;

public final class FragmentGetLessonBinding implements BindingHolder {
    public final FrameLayout root;

    public FragmentGetLessonBinding(FrameLayout root) {
        this.root = root;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static FragmentGetLessonBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_get_lesson, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentGetLessonBinding bind(View rootView) {
        // Nothing is looked up by id, so the only check is for a null root, which throws with the
        // message rootView. A non-FrameLayout root fails at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FragmentGetLessonBinding((FrameLayout) rootView);
    }
}
