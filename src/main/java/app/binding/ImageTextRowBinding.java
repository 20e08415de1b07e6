/*
 * Binds a title TextView and an icon ImageView in a ConstraintLayout row, with a variant number
 * passed in by the caller.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ui.BindingHolder;

public final class ImageTextRowBinding implements BindingHolder {
    // Which layout this binding was created from
    public final int variant;

    public final ConstraintLayout root;

    public final TextView title;

    public final ImageView icon;

    /**
     * title comes before icon, and variant comes last. The variant is stored as given, with no
     * range check.
     */
    public ImageTextRowBinding(ConstraintLayout root, TextView title,
            ImageView icon, int variant) {
        this.variant = variant;
        this.root = root;
        this.title = title;
        this.icon = icon;
    }

    @Override
    public final View getRoot() {
        // All cases return root.
        switch (variant) {
            case 0:
                return root;
            default:
                return root;
        }
    }
}
