/*
 * Inflates fragment_splash and holds its FrameLayout root and two image views. If either image is
 * absent it throws a NullPointerException that names the missing id.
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

public final class FragmentSplashBinding implements BindingHolder {
    public final FrameLayout root;

    public final ImageView firstImage;

    public final ImageView secondImage;

    public FragmentSplashBinding(FrameLayout root, ImageView firstImage, ImageView secondImage) {
        this.root = root;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static FragmentSplashBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.fragment_splash, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // id always holds the last id tried, so the throw below names first_image when that one is
        // missing, and second_image when only it is. The second lookup runs only after the first
        // view is found.
        int id = R.id.first_image;
        ImageView firstImage = ViewFinder.findChild(id, rootView);
        if (firstImage != null) {
            id = R.id.second_image;
            ImageView secondImage = ViewFinder.findChild(id, rootView);
            if (secondImage != null) {
                // This is the only return. Every other path falls through to the throw.
                return new FragmentSplashBinding((FrameLayout) rootView, firstImage, secondImage);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
