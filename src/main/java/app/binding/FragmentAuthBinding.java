/*
 * Inflates fragment_auth and holds its FrameLayout root and its background image view. If the
 * image is absent it throws a NullPointerException that names the image's resource id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garreno.app.R;

import ui.BindingHolder;
import util.ViewFinder;

public final class FragmentAuthBinding implements BindingHolder {
    public final FrameLayout root;

    public final ImageView imageViewAuthBackground;

    public FragmentAuthBinding(FrameLayout root, ImageView imageViewAuthBackground) {
        this.root = root;
        this.imageViewAuthBackground = imageViewAuthBackground;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static FragmentAuthBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here; attaching is done by addView below. When
        // attachToParent is true, parent must not be null.
        View rootView = inflater.inflate(R.layout.fragment_auth, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        int id = R.id.image_view_auth_background;
        ImageView imageViewAuthBackground = ViewFinder.findChild(id, rootView);
        if (imageViewAuthBackground == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        // The layout's root view must be a FrameLayout for this cast to succeed.
        return new FragmentAuthBinding((FrameLayout) rootView, imageViewAuthBackground);
    }
}
