/*
 * View binding for the capture button layout, whose root is a LinearLayout; it holds only that
 * root and looks up no child by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garreno.app.R;

import ui.BindingHolder;

public final class CaptureButtonBinding implements BindingHolder {
    public final LinearLayout root;

    public CaptureButtonBinding(LinearLayout root) {
        this.root = root;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static CaptureButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated unattached and then added by hand only when asked, so with
        // attachToParent true the parent must not be null.
        View root = inflater.inflate(R.layout.capture_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CaptureButtonBinding bind(View rootView) {
        // A null root throws here; a root that is not a LinearLayout fails at the cast with
        // ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new CaptureButtonBinding((LinearLayout) rootView);
    }
}
