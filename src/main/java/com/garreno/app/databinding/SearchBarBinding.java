/*
 * Holds the search app bar's toolbar and its text field, found by id inside an AppBarLayout root.
 * bind looks up toolbar and then search_text, and throws, naming the first missing id, when either
 * one is absent.
 */
package com.garreno.app.databinding;

import android.view.View;

import com.garreno.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

import ui.BindingHolder;
import util.ViewFinder;

public final class SearchBarBinding implements BindingHolder {
    public final AppBarLayout root;

    public final MaterialToolbar toolbar;

    public final TextInputEditText text;

    public SearchBarBinding(AppBarLayout root, MaterialToolbar toolbar, TextInputEditText text) {
        this.root = root;
        this.toolbar = toolbar;
        this.text = text;
    }

    @Override
    public AppBarLayout getRoot() {
        return root;
    }

    public static SearchBarBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        missingId: {
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewFinder.findChild(id, rootView);
            if (toolbar == null) {
                break missingId;
            }
            // The field is named text but is bound from R.id.search_text; id is updated first so
            // that a failure here is reported under search_text.
            id = R.id.search_text;
            TextInputEditText text = ViewFinder.findChild(id, rootView);
            if (text == null) {
                break missingId;
            }
            // rootView must itself be the AppBarLayout; only its children are looked up.
            return new SearchBarBinding((AppBarLayout) rootView, toolbar, text);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
