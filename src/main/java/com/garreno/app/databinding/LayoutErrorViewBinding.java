/*
 * Binds the error view layout: bind finds the retry button under an inflated root and wraps both,
 * throwing when the button is absent.
 */
package com.garreno.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.garreno.app.R;
import com.google.android.material.button.MaterialButton;

import ui.BindingHolder;
import util.ViewFinder;

public final class LayoutErrorViewBinding implements BindingHolder {
    public final LinearLayout root;

    public final MaterialButton btnRetry;

    public LayoutErrorViewBinding(LinearLayout root, MaterialButton btnRetry) {
        this.root = root;
        this.btnRetry = btnRetry;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The root must itself be a LinearLayout, since it is cast to one without a check.
     */
    public static LayoutErrorViewBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        missingId: {
            id = R.id.btn_retry;
            MaterialButton btnRetry = ViewFinder.findChild(id, rootView);
            if (btnRetry == null) {
                // Leaves the labeled block so the exception below names the id that was not found.
                break missingId;
            }
            return new LayoutErrorViewBinding((LinearLayout) rootView, btnRetry);
        }
        // getResourceName turns the numeric id into its resource name for the exception message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
