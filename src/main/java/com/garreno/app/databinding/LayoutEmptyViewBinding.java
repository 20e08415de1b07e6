/*
 * Binds the empty-view include used by FragmentPrivateTagPostsBinding: two TextViews, tv_title and
 * tv_message, in a LinearLayout root. bind looks them up in that order and throws a
 * NullPointerException naming the first one missing.
 */
package com.garreno.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreno.app.R;

import ui.BindingHolder;
import util.ViewFinder;

public final class LayoutEmptyViewBinding implements BindingHolder {
    public final LinearLayout root;

    public final TextView tvTitle;

    public final TextView tvMessage;

    public LayoutEmptyViewBinding(LinearLayout root, TextView tvTitle, TextView tvMessage) {
        this.root = root;
        this.tvTitle = tvTitle;
        this.tvMessage = tvMessage;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutEmptyViewBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        // A break reports tv_title if it is absent, otherwise tv_message; the root cast throws
        // ClassCastException if the include's root is not a LinearLayout.
        missingId: {
            id = R.id.tv_title;
            TextView tvTitle = ViewFinder.findChild(id, rootView);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_message;
            TextView tvMessage = ViewFinder.findChild(id, rootView);
            if (tvMessage == null) {
                break missingId;
            }
            return new LayoutEmptyViewBinding((LinearLayout) rootView, tvTitle, tvMessage);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
