/*
 * Holds the tag posts app bar: its toolbar, the tag's image and three text views, all children of
 * an AppBarLayout root. bind finds them by id in a fixed order, toolbar first and tv_short_desc
 * last. It builds the holder only when all five exist; otherwise it throws a NullPointerException
 * naming the first id it could not find.
 */
package com.garreno.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreno.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import ui.BindingHolder;
import util.ViewFinder;

public final class TagPostsAppBarBinding implements BindingHolder {
    public final AppBarLayout root;

    public final MaterialToolbar toolbar;

    public final ImageView ivTagImage;

    public final TextView tvName;

    public final TextView tvTitle;

    public final TextView tvShortDesc;

    public TagPostsAppBarBinding(AppBarLayout root, MaterialToolbar toolbar, ImageView ivTagImage,
            TextView tvName, TextView tvTitle, TextView tvShortDesc) {
        this.root = root;
        this.toolbar = toolbar;
        this.ivTagImage = ivTagImage;
        this.tvName = tvName;
        this.tvTitle = tvTitle;
        this.tvShortDesc = tvShortDesc;
    }

    @Override
    public AppBarLayout getRoot() {
        return root;
    }

    public static TagPostsAppBarBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        // Leaving this block with break skips the return, so control reaches the throw with id
        // still set to the lookup that failed. For example, id is R.id.tv_title when toolbar,
        // iv_tag_image and tv_name were found but tv_title was not.
        missingId: {
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewFinder.findChild(id, rootView);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.iv_tag_image;
            ImageView ivTagImage = ViewFinder.findChild(id, rootView);
            if (ivTagImage == null) {
                break missingId;
            }
            id = R.id.tv_name;
            TextView tvName = ViewFinder.findChild(id, rootView);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewFinder.findChild(id, rootView);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_short_desc;
            TextView tvShortDesc = ViewFinder.findChild(id, rootView);
            if (tvShortDesc == null) {
                break missingId;
            }
            // The root is the view passed in, cast to AppBarLayout, not a looked-up child.
            return new TagPostsAppBarBinding((AppBarLayout) rootView, toolbar, ivTagImage, tvName,
                    tvTitle, tvShortDesc);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
