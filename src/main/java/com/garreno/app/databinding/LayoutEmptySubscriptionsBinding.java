/*
 * Binds an empty-subscriptions layout: a LinearLayout root, also exposed as layoutEmpty,
 * containing the MaterialButton btn_new_subscription. bind finds the button by id and throws a
 * NullPointerException naming it if it is absent.
 */
package com.garreno.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.garreno.app.R;
import com.google.android.material.button.MaterialButton;

import ui.BindingHolder;
import util.ViewFinder;

public final class LayoutEmptySubscriptionsBinding implements BindingHolder {
    public final LinearLayout root;

    public final LinearLayout layoutEmpty;

    public final MaterialButton btnNewSubscription;

    public LayoutEmptySubscriptionsBinding(LinearLayout root, MaterialButton btnNewSubscription) {
        this.root = root;
        // layoutEmpty is the root itself, not a nested view.
        this.layoutEmpty = root;
        this.btnNewSubscription = btnNewSubscription;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutEmptySubscriptionsBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        // Only one id is looked up, so a failure here always names btn_new_subscription.
        missingId: {
            id = R.id.btn_new_subscription;
            MaterialButton btnNewSubscription = ViewFinder.findChild(id, rootView);
            if (btnNewSubscription == null) {
                break missingId;
            }
            return new LayoutEmptySubscriptionsBinding((LinearLayout) rootView, btnNewSubscription);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
