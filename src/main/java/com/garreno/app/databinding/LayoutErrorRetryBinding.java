/*
 * Binds an error layout with a retry_button MaterialButton inside a LinearLayout root that is
 * exposed twice, as root and container. bind throws a NullPointerException naming retry_button
 * when it is not found.
 */
package com.garreno.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.garreno.app.R;
import com.google.android.material.button.MaterialButton;

import ui.BindingHolder;
import util.ViewFinder;

public final class LayoutErrorRetryBinding implements BindingHolder {
    public final LinearLayout root;

    public final LinearLayout container;

    public final MaterialButton retryButton;

    public LayoutErrorRetryBinding(LinearLayout root, MaterialButton retryButton) {
        this.root = root;
        // container aliases root; both fields hold the one LinearLayout.
        this.container = root;
        this.retryButton = retryButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutErrorRetryBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        missingId: {
            // A break always means retry_button is absent; otherwise the root is cast, throwing
            // ClassCastException for a non-LinearLayout root.
            id = R.id.retry_button;
            MaterialButton retryButton = ViewFinder.findChild(id, rootView);
            if (retryButton == null) {
                break missingId;
            }
            return new LayoutErrorRetryBinding((LinearLayout) rootView, retryButton);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
