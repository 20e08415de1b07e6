/*
 * Binds a credentials layout of two TextViews, title_text and subtitle_text, inside a LinearLayout
 * root. bind locates both in that order and throws a NullPointerException naming the first one
 * absent.
 */
package com.garreno.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreno.app.R;

import ui.BindingHolder;
import util.ViewFinder;

public final class LayoutCredentialsBinding implements BindingHolder {
    public final LinearLayout root;

    /**
     * Not a separate view: the constructor sets it to the same object as root, so both fields
     * refer to the one LinearLayout.
     */
    public final LinearLayout container;

    public final TextView titleText;

    public final TextView subtitleText;

    public LayoutCredentialsBinding(LinearLayout root, TextView titleText, TextView subtitleText) {
        this.root = root;
        this.container = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutCredentialsBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        // If title_text is missing, the exception names it and subtitle_text is never searched.
        // The root cast throws ClassCastException for a non-LinearLayout root.
        missingId: {
            id = R.id.title_text;
            TextView titleText = ViewFinder.findChild(id, rootView);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.subtitle_text;
            TextView subtitleText = ViewFinder.findChild(id, rootView);
            if (subtitleText == null) {
                break missingId;
            }
            return new LayoutCredentialsBinding((LinearLayout) rootView, titleText, subtitleText);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
