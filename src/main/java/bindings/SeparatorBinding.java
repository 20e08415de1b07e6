package bindings;

import android.view.View;
import android.widget.LinearLayout;

import ui.BindingHolder;

/** Binding of the separator line layout: its root is the section_linear row. */
public final class SeparatorBinding implements BindingHolder {
    public final LinearLayout root;

    public final LinearLayout sectionLinear;

    private SeparatorBinding(LinearLayout root) {
        this.root = root;
        this.sectionLinear = root;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static SeparatorBinding bind(View rootView) {
        return new SeparatorBinding((LinearLayout) rootView);
    }
}
