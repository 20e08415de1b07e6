/*
 * Holds the three views of the capture_button layout: the ConstraintLayout root, the shutter
 * ImageButton and the progress bar. inflate builds the layout, optionally adds it to the parent,
 * then looks up both children by ID and throws before any binding exists if either is absent.
 * getRoot serves the BindingHolder interface, and getProgressBar returns the same view as
 * pbCapture.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garreno.app.R;
import com.garreno.app.ui.stories.camera.StoriesCameraProgressBar;

import ui.BindingHolder;
import util.ViewFinder;

/** Binding of capture_button: the shutter button and the recording progress ring around it. */
public final class CaptureButtonBinding implements BindingHolder {
    public final ConstraintLayout root;

    public final ImageButton ibCapture;

    public final StoriesCameraProgressBar pbCapture;

    public CaptureButtonBinding(ConstraintLayout root, ImageButton ibCapture, StoriesCameraProgressBar pbCapture) {
        this.root = root;
        this.ibCapture = ibCapture;
        this.pbCapture = pbCapture;
    }

    /** The progress ring, under the name the capture animation reads. */
    public StoriesCameraProgressBar getProgressBar() {
        return pbCapture;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static CaptureButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than the parent,
        // with the parent's layout params; the root is then added by hand only when asked.
        View root = inflater.inflate(R.layout.capture_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        ImageButton ibCapture = ViewFinder.findChild(R.id.ib_capture, root);
        StoriesCameraProgressBar pbCapture = ViewFinder.findChild(R.id.pb_capture, root);
        // The ID to report is ib_capture when the button is missing, otherwise pb_capture; for
        // example, a found button and a missing bar report pb_capture, and two missing views
        // report ib_capture.
        int id = ibCapture == null ? R.id.ib_capture : R.id.pb_capture;
        if (ibCapture == null || pbCapture == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // The cast holds only while the layout's top view is a ConstraintLayout; any other root
        // throws ClassCastException here.
        return new CaptureButtonBinding((ConstraintLayout) root, ibCapture, pbCapture);
    }
}
