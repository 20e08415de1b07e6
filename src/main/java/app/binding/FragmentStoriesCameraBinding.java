/*
 * Inflates fragment_stories_camera, or binds a given view, into the root, the preview, three image
 * buttons and the capture button. bind first checks that all five ids resolve, then looks each one
 * up again to fill the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garreno.app.R;
import com.garreno.app.ui.stories.camera.CaptureButton;

import util.ViewFinder;

/** View binding of layout fragment_stories_camera. */
public final class FragmentStoriesCameraBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final PreviewView previewView;
    public final ImageButton ibPreview;
    public final ImageButton ibFlash;
    public final ImageButton ibCameraToggle;
    public final CaptureButton captureButton;

    public FragmentStoriesCameraBinding(ConstraintLayout root, PreviewView previewView, ImageButton ibPreview,
            ImageButton ibFlash, ImageButton ibCameraToggle, CaptureButton captureButton) {
        this.root = root;
        this.previewView = previewView;
        this.ibPreview = ibPreview;
        this.ibFlash = ibFlash;
        this.ibCameraToggle = ibCameraToggle;
        this.captureButton = captureButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it.
     */
    public static FragmentStoriesCameraBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_stories_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentStoriesCameraBinding bind(View rootView) {
        // This order decides which id is named when several are missing. With ibFlash and
        // captureButton both absent, the message names ibFlash.
        int[] ids = {R.id.previewView, R.id.ibPreview, R.id.ibFlash, R.id.ibCameraToggle, R.id.captureButton};
        for (int id : ids) {
            if (ViewFinder.findChild(id, rootView) == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            }
        }
        // Each view is found a second time here, after the loop has shown that none is null. The
        // root must be a ConstraintLayout for the cast to succeed.
        return new FragmentStoriesCameraBinding((ConstraintLayout) rootView, ViewFinder.findChild(R.id.previewView, rootView),
                ViewFinder.findChild(R.id.ibPreview, rootView), ViewFinder.findChild(R.id.ibFlash, rootView),
                ViewFinder.findChild(R.id.ibCameraToggle, rootView), ViewFinder.findChild(R.id.captureButton, rootView));
    }
}
