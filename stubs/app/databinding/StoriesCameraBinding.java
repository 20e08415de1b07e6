package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.camera.view.PreviewView;

import com.garreno.app.R;
import com.garreno.app.ui.stories.camera.CaptureButton;
import com.garreno.app.ui.stories.camera.ZoomSlider;

import ui.BindingHolder;
import util.ViewFinder;

public final class StoriesCameraBinding implements BindingHolder {
    public final FrameLayout root;

    public final PreviewView previewView;

    public final LinearLayout controlsPanel;

    public final ImageView galleryButton;

    public final CaptureButton recordButton;

    public final ImageView switchCameraButton;

    public final ZoomSlider zoomSlider;

    public StoriesCameraBinding(FrameLayout root, PreviewView previewView,
            LinearLayout controlsPanel, ImageView galleryButton, CaptureButton recordButton,
            ImageView switchCameraButton, ZoomSlider zoomSlider) {
        this.root = root;
        this.previewView = previewView;
        this.controlsPanel = controlsPanel;
        this.galleryButton = galleryButton;
        this.recordButton = recordButton;
        this.switchCameraButton = switchCameraButton;
        this.zoomSlider = zoomSlider;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static StoriesCameraBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        missingId: {
            id = R.id.preview_view;
            PreviewView previewView = ViewFinder.findChild(id, rootView);
            if (previewView == null) {
                break missingId;
            }
            id = R.id.controls_panel;
            LinearLayout controlsPanel = ViewFinder.findChild(id, rootView);
            if (controlsPanel == null) {
                break missingId;
            }
            id = R.id.gallery_button;
            ImageView galleryButton = ViewFinder.findChild(id, rootView);
            if (galleryButton == null) {
                break missingId;
            }
            id = R.id.record_button;
            CaptureButton recordButton = ViewFinder.findChild(id, rootView);
            if (recordButton == null) {
                break missingId;
            }
            id = R.id.switch_camera_button;
            ImageView switchCameraButton = ViewFinder.findChild(id, rootView);
            if (switchCameraButton == null) {
                break missingId;
            }
            id = R.id.zoom_slider;
            ZoomSlider zoomSlider = ViewFinder.findChild(id, rootView);
            if (zoomSlider == null) {
                break missingId;
            }
            return new StoriesCameraBinding((FrameLayout) rootView, previewView, controlsPanel,
                    galleryButton, recordButton, switchCameraButton, zoomSlider);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
