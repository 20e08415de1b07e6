package app.binding;

import android.view.View;
import android.widget.TextView;

import ui.BindingHolder;

/** Binding of a row that is a single TextView: root and text are the same view. */
public final class TextPairBinding implements BindingHolder {
    public final TextView root;

    public final int kind;

    public final TextView text;

    public TextPairBinding(TextView root, int kind, TextView text, boolean flag) {
        this.root = root;
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
