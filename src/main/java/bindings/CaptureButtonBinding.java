package bindings;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;

import ui.BindingHolder;

/** Binding of the HTML lesson's layout: its capture-image and comment buttons (variant 7 of the shared binding). */
public final class CaptureButtonBinding implements BindingHolder {
    public final ConstraintLayout root;

    public final int variant;

    public final View captureImageButton;

    public final View commentButton;

    public CaptureButtonBinding(ConstraintLayout root, int variant, View captureImageButton, View commentButton) {
        this.root = root;
        this.variant = variant;
        this.captureImageButton = captureImageButton;
        this.commentButton = commentButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
