/*
 * Gives typed access to a success screen's image and action button. inflate creates the tree and
 * passes its root to bind. bind finds the image, then the button, and throws naming the first id
 * missing.
 */
package com.garreno.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garreno.app.R;
import com.google.android.material.button.MaterialButton;

import ui.BindingHolder;
import util.ViewFinder;

public final class FragmentPostVideoSuccessBinding implements BindingHolder {
    public final LinearLayout root;

    public final ImageView ivSuccess;

    public final MaterialButton btnAction;

    public FragmentPostVideoSuccessBinding(LinearLayout root, ImageView ivSuccess,
            MaterialButton btnAction) {
        this.root = root;
        this.ivSuccess = ivSuccess;
        this.btnAction = btnAction;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentPostVideoSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The view is added to parent by hand after inflating, and only when attachToParent is
        // true, so a non-null parent is required in that case.
        View root = inflater.inflate(R.layout.fragment_post_video_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPostVideoSuccessBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        // id is set before each lookup. With the image present but btn_action absent, the break
        // leaves id as R.id.btn_action and the message names it.
        missingId: {
            id = R.id.iv_success;
            ImageView ivSuccess = ViewFinder.findChild(id, rootView);
            if (ivSuccess == null) {
                break missingId;
            }
            id = R.id.btn_action;
            MaterialButton btnAction = ViewFinder.findChild(id, rootView);
            if (btnAction == null) {
                break missingId;
            }
            // The root must be a LinearLayout for this cast to pass.
            return new FragmentPostVideoSuccessBinding((LinearLayout) rootView, ivSuccess,
                    btnAction);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
