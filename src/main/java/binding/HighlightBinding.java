package binding;

import android.view.View;

import ui.BindingHolder;

/**
 * Binding of a home highlight card: variant 7 is the AppCompat layout (CoordinatorLayout root),
 * variant 8 the Material one (ConstraintLayout root).
 */
public final class HighlightBinding implements BindingHolder {
    // Which layout this binding was created from
    public final int variant;

    public final View root;

    public final View primaryButton;

    public final View image;

    public final View secondaryButton;

    public final View subtitle;

    public final View title;

    public HighlightBinding(View root, View primaryButton, View image, View secondaryButton, View subtitle,
            View title, int variant) {
        this.variant = variant;
        this.root = root;
        this.primaryButton = primaryButton;
        this.image = image;
        this.secondaryButton = secondaryButton;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
