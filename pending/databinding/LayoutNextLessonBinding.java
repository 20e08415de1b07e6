package databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.garreno.app.R;
import com.google.android.material.button.MaterialButton;

import ui.BindingHolder;
import util.ViewFinder;

public final class LayoutNextLessonBinding implements BindingHolder {
    public final LinearLayout root;

    public final MaterialButton cancelButton;

    public LayoutNextLessonBinding(LinearLayout root, MaterialButton cancelButton) {
        this.root = root;
        this.cancelButton = cancelButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutNextLessonBinding bind(View rootView) {
        int id = R.id.cancel_button;
        MaterialButton cancelButton = ViewFinder.findChild(id, rootView);
        if (cancelButton == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new LayoutNextLessonBinding((LinearLayout) rootView, cancelButton);
    }
}
