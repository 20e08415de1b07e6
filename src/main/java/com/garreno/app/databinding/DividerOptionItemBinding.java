/*
 * Gives typed access to an option row layout's button container and title text. inflate creates
 * the row against the given parent and passes it straight to bind. bind finds the two children in
 * order and throws naming the first missing id.
 */
package com.garreno.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garreno.app.R;

import ui.BindingHolder;
import util.ViewFinder;

public final class DividerOptionItemBinding implements BindingHolder {
    public final ConstraintLayout root;

    public final LinearLayout button;

    public final TextView titleOption;

    public DividerOptionItemBinding(ConstraintLayout root, LinearLayout button, TextView titleOption) {
        this.root = root;
        this.button = button;
        this.titleOption = titleOption;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /** The row is not added to parent; the caller adds it where it belongs. */
    public static DividerOptionItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while still returning the row itself, which bind needs as its root.
        return bind(inflater.inflate(R.layout.divider_option_item, parent, false));
    }

    public static DividerOptionItemBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        missingId: {
            id = R.id.button;
            LinearLayout button = ViewFinder.findChild(id, rootView);
            if (button == null) {
                break missingId;
            }
            id = R.id.title_option;
            TextView titleOption = ViewFinder.findChild(id, rootView);
            if (titleOption == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout, so the row layout must have one at its top.
            return new DividerOptionItemBinding((ConstraintLayout) rootView, button, titleOption);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
