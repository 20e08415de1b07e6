/*
 * Gives typed access to the views of the cast-to-TV screen layout. inflate creates the tree,
 * optionally adds it to the parent, and then calls bind. bind finds each required child in a fixed
 * order, nesting the app bar in its own toolbar binding, and throws on the first one absent. The
 * progress overlay is found separately, in the constructor, so it is not among the views bind
 * requires.
 */
package com.garreno.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.AppBarToolbarBinding;
import com.garreno.app.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ui.BindingHolder;
import util.ViewFinder;

public final class CastTVFragmentBinding implements BindingHolder {
    public final LinearLayout root;

    public final AppBarToolbarBinding appBar;

    public final TextView description;

    public final TextInputLayout inputLayout;

    public final TextInputEditText editText;

    public final MaterialButton nextBtn;

    public final LinearLayout skipContainer;

    /** The progress overlay shown while a request runs. */
    public final FrameLayout progressLayout;

    public CastTVFragmentBinding(LinearLayout root, AppBarToolbarBinding appBar,
            TextView description, TextInputLayout inputLayout, TextInputEditText editText,
            MaterialButton nextBtn, LinearLayout skipContainer) {
        this.root = root;
        this.appBar = appBar;
        this.description = description;
        this.inputLayout = inputLayout;
        this.editText = editText;
        this.nextBtn = nextBtn;
        this.skipContainer = skipContainer;
        // findViewById returns null when the layout has no progress_layout, so this field can be
        // null while every other field is set.
        this.progressLayout = root.findViewById(R.id.progress_layout);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * When attachToParent is true, parent must not be null, since the view is added to it after
     * inflating.
     */
    public static CastTVFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.cast_tv_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CastTVFragmentBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        // Each step stores the id before looking it up, so a break leaves id naming the first
        // missing view. With edit_text absent, description and input_layout pass and id is
        // R.id.edit_text. The message then ends with that view's full resource name, of the form
        // package:id/edit_text.
        missingId: {
            id = R.id.app_bar;
            View appBarView = ViewFinder.findChild(id, rootView);
            if (appBarView == null) {
                break missingId;
            }
            AppBarToolbarBinding appBar = AppBarToolbarBinding.bindWithToolbar(appBarView);
            id = R.id.description;
            TextView description = ViewFinder.findChild(id, rootView);
            if (description == null) {
                break missingId;
            }
            id = R.id.input_layout;
            TextInputLayout inputLayout = ViewFinder.findChild(id, rootView);
            if (inputLayout == null) {
                break missingId;
            }
            id = R.id.edit_text;
            TextInputEditText editText = ViewFinder.findChild(id, rootView);
            if (editText == null) {
                break missingId;
            }
            id = R.id.next_btn;
            MaterialButton nextBtn = ViewFinder.findChild(id, rootView);
            if (nextBtn == null) {
                break missingId;
            }
            id = R.id.skip_container;
            LinearLayout skipContainer = ViewFinder.findChild(id, rootView);
            if (skipContainer == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so a layout with another root type fails here with
            // a ClassCastException rather than the missing-view error.
            return new CastTVFragmentBinding((LinearLayout) rootView, appBar, description,
                    inputLayout, editText, nextBtn, skipContainer);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
