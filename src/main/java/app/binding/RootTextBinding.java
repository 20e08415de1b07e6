package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ui.BindingHolder;

/** Row binding of a poll result before voting: a ConstraintLayout root and its text. */
public final class RootTextBinding implements BindingHolder {
    public final int kind;

    public final ConstraintLayout root;

    public final TextView text;

    public RootTextBinding(int kind, ConstraintLayout root, TextView text) {
        this.kind = kind;
        this.root = root;
        this.text = text;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
