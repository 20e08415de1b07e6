/*
 * Holds the terms screen's views under a CoordinatorLayout root: a back button, a close image, a
 * frame and the text. Unlike the other holders it has no bind or inflate, so whoever creates it
 * must find the views and pass them to the constructor.
 */
package com.garreno.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;

import ui.BindingHolder;

public final class TermsFragmentBinding implements BindingHolder {
    public final CoordinatorLayout root;

    public final MaterialButton backImage;

    public final ImageView closeImage;

    public final FrameLayout frame;

    public final TextView text;

    public TermsFragmentBinding(CoordinatorLayout root, MaterialButton backImage,
            ImageView closeImage, FrameLayout frame, TextView text) {
        this.root = root;
        this.backImage = backImage;
        this.closeImage = closeImage;
        this.frame = frame;
        this.text = text;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
