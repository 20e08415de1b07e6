/*
 * Groups the views of a form screen under a CoordinatorLayout: a nested AppBarToolbarBinding for
 * its bar, two text inputs each with its TextInputLayout, a FrameLayout container and a submit
 * button. Only a constructor and getRoot exist, so the caller must find every reference before
 * building the binding.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ui.BindingHolder;

public final class DualInputFormBinding implements BindingHolder {
    public final CoordinatorLayout root;

    /**
     * A nested binding rather than a view; its own getRoot gives the AppBarLayout.
     */
    public final AppBarToolbarBinding appBar;

    public final TextInputEditText firstInput;

    public final TextInputLayout firstInputLayout;

    public final TextInputEditText secondInput;

    public final TextInputLayout secondInputLayout;

    public final FrameLayout container;

    public final MaterialButton submit;

    /**
     * The two edit texts share a type, and so do the two layouts. The first and second pairs can
     * be swapped at the call site without a compile error.
     */
    public DualInputFormBinding(CoordinatorLayout root, AppBarToolbarBinding appBar,
            TextInputEditText firstInput, TextInputLayout firstInputLayout,
            TextInputEditText secondInput, TextInputLayout secondInputLayout,
            FrameLayout container, MaterialButton submit) {
        this.root = root;
        this.appBar = appBar;
        this.firstInput = firstInput;
        this.firstInputLayout = firstInputLayout;
        this.secondInput = secondInput;
        this.secondInputLayout = secondInputLayout;
        this.container = container;
        this.submit = submit;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
