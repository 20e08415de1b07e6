/*
 * Binds a LinearLayout whose only required child is the message TextView, and exposes the root a
 * second time as content. bind throws a NullPointerException naming message if that child is
 * absent.
 */
package com.garreno.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreno.app.R;

import ui.BindingHolder;
import util.ViewFinder;

public final class LayoutEmptyContentBinding implements BindingHolder {
    public final LinearLayout root;

    public final LinearLayout content;

    public final TextView message;

    public LayoutEmptyContentBinding(LinearLayout root, TextView message) {
        this.root = root;
        // content and root are the same object; neither is a child of the other.
        this.content = root;
        this.message = message;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutEmptyContentBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        // The single lookup means any break reports message.
        missingId: {
            id = R.id.message;
            TextView message = ViewFinder.findChild(id, rootView);
            if (message == null) {
                break missingId;
            }
            return new LayoutEmptyContentBinding((LinearLayout) rootView, message);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
