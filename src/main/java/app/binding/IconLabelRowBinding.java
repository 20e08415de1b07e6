/*
 * Binds an icon and a text label in a ConstraintLayout row, keeping a variant number passed in by
 * the caller without a range check.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ui.BindingHolder;

public final class IconLabelRowBinding implements BindingHolder {
    // Which layout this binding was created from
    public final int variant;

    public final ConstraintLayout root;

    public final AppCompatImageView icon;

    public final AppCompatTextView label;

    public IconLabelRowBinding(ConstraintLayout root, AppCompatImageView icon,
            AppCompatTextView label, int variant) {
        this.variant = variant;
        this.root = root;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public final View getRoot() {
        // Every case returns root, so the variant never changes which view is returned.
        switch (variant) {
            case 0:
                return root;
            default:
                return root;
        }
    }
}
