/*
 * Exposes the layout_error views under other field names, with the root also held as layout, and
 * obtains them by delegating to LayoutErrorBinding.bind.
 */
package com.garreno.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

import ui.BindingHolder;

public final class LayoutErrorStateBinding implements BindingHolder {
    public final LinearLayout root;

    public final LinearLayout layout;

    public final MaterialButton button;

    public LayoutErrorStateBinding(LinearLayout root, MaterialButton button) {
        this.root = root;
        this.layout = root;
        this.button = button;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /** layout_error's binding under the name its other includes use. */
    public static LayoutErrorStateBinding bind(View rootView) {
        // Failures come from the delegate: a missing button throws its NullPointerException before
        // this constructor runs.
        LayoutErrorBinding binding = LayoutErrorBinding.bind(rootView);
        return new LayoutErrorStateBinding(binding.root, binding.button);
    }
}
