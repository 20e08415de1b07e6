/*
 * Binds a single TextView label inside a ConstraintLayout row, storing both references as given
 * and returning the ConstraintLayout from getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ui.BindingHolder;

public final class TextRowBinding implements BindingHolder {
    public final ConstraintLayout root;

    public final TextView label;

    public TextRowBinding(ConstraintLayout root, TextView label) {
        this.root = root;
        this.label = label;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
