/*
 * Groups the views of a single-input form under a CoordinatorLayout: a nested app bar binding, one
 * text input with its layout, an actions row, a FrameLayout container, a hint text and a submit
 * button. The constructor stores the eight references as given, and getRoot returns the
 * CoordinatorLayout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ui.BindingHolder;

public final class FormScreenBinding implements BindingHolder {
    public final CoordinatorLayout root;

    /**
     * A nested binding whose root is an AppBarLayout, separate from this class's root.
     */
    public final AppBarToolbarBinding appBar;

    public final TextInputEditText input;

    public final TextInputLayout inputLayout;

    public final LinearLayoutCompat actions;

    public final FrameLayout container;

    public final TextView hint;

    public final MaterialButton submit;

    public FormScreenBinding(CoordinatorLayout root, AppBarToolbarBinding appBar,
            TextInputEditText input, TextInputLayout inputLayout,
            LinearLayoutCompat actions, FrameLayout container, TextView hint,
            MaterialButton submit) {
        this.root = root;
        this.appBar = appBar;
        this.input = input;
        this.inputLayout = inputLayout;
        this.actions = actions;
        this.container = container;
        this.hint = hint;
        this.submit = submit;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
