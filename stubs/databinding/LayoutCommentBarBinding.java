package databinding;

import android.view.View;
import android.widget.LinearLayout;

import ui.BindingHolder;

public final class LayoutCommentBarBinding implements BindingHolder {
    public final LinearLayout root;

    public LayoutCommentBarBinding(LinearLayout root) {
        this.root = root;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutCommentBarBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new LayoutCommentBarBinding((LinearLayout) rootView);
    }
}
