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
        // The id of the first view not found, named in the exception
        int id;
        missingId: {
            id = R.id.cancel_button;
            MaterialButton cancelButton = ViewFinder.findChild(id, rootView);
            if (cancelButton == null) {
                break missingId;
            }
            return new LayoutNextLessonBinding((LinearLayout) rootView, cancelButton);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
