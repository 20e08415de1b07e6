/*
 * Binds a bottom action bar whose LinearLayout root contains one required MaterialButton,
 * next_btn. bind finds that button by id and casts the root, throwing a NullPointerException
 * naming next_btn if it is absent.
 */
package com.garreno.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.garreno.app.R;
import com.google.android.material.button.MaterialButton;

import ui.BindingHolder;
import util.ViewFinder;

public final class LayoutBottomActionsBinding implements BindingHolder {
    public final LinearLayout root;

    public final MaterialButton nextBtn;

    public LayoutBottomActionsBinding(LinearLayout root, MaterialButton nextBtn) {
        this.root = root;
        this.nextBtn = nextBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutBottomActionsBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        // With only one lookup, a break here always means next_btn was not found.
        missingId: {
            id = R.id.next_btn;
            MaterialButton nextBtn = ViewFinder.findChild(id, rootView);
            if (nextBtn == null) {
                break missingId;
            }
            return new LayoutBottomActionsBinding((LinearLayout) rootView, nextBtn);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
