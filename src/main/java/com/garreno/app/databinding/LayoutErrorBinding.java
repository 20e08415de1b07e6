/*
 * Binds the layout_error view: a LinearLayout root, also exposed as container, and a
 * MaterialButton with id button. bind requires the button and throws a NullPointerException naming
 * it if missing. LayoutErrorStateBinding and FragmentSearchBinding reuse this bind.
 */
package com.garreno.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.garreno.app.R;
import com.google.android.material.button.MaterialButton;

import ui.BindingHolder;
import util.ViewFinder;

public final class LayoutErrorBinding implements BindingHolder {
    public final LinearLayout root;

    public final LinearLayout container;

    public final MaterialButton button;

    public LayoutErrorBinding(LinearLayout root, MaterialButton button) {
        this.root = root;
        // container is the same object as root.
        this.container = root;
        this.button = button;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutErrorBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        // One lookup, so any failure names button.
        missingId: {
            id = R.id.button;
            MaterialButton button = ViewFinder.findChild(id, rootView);
            if (button == null) {
                break missingId;
            }
            return new LayoutErrorBinding((LinearLayout) rootView, button);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
