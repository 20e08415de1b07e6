/*
 * Holds the comment input's views exactly as passed in: the text field, the camera and send
 * buttons, a progress bar, an anonymous-mode check box, and the selected image with its delete
 * button. Three fields are second names for views already held. Nothing here checks for null, so
 * whoever builds it decides what may be missing.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;

/** View binding of layout comment_input (CommentInput finds the views and builds it). */
public final class CommentInputBinding implements ViewBinding {
    /**
     * Kept apart from root: getRoot returns this one, while root is a separate FrameLayout
     * parameter, and the two need not be the same view.
     */
    public final FrameLayout rootView;
    public final MaterialCheckBox checkAnonymousMode;
    public final ConstraintLayout imageContainer;
    public final FrameLayout root;
    public final ImageView deleteImageSelected;
    public final TextInputEditText editText;
    public final View line;
    public final ImageView selectedImage;
    public final ImageButton sendButton;
    public final ProgressBar sendProgressComment;
    public final ImageView takePictureBtn;
    /** Names the send click handler reads the same views under. */
    public final TextInputEditText commentEditText;
    public final MaterialCheckBox privateCheckBox;
    public final ConstraintLayout actionsLayout;

    public CommentInputBinding(FrameLayout rootView, MaterialCheckBox checkAnonymousMode,
            ConstraintLayout imageContainer, FrameLayout root, ImageView deleteImageSelected,
            TextInputEditText editText, View line, ImageView selectedImage, ImageButton sendButton,
            ProgressBar sendProgressComment, ImageView takePictureBtn) {
        this.rootView = rootView;
        this.checkAnonymousMode = checkAnonymousMode;
        this.imageContainer = imageContainer;
        this.root = root;
        this.deleteImageSelected = deleteImageSelected;
        this.editText = editText;
        this.line = line;
        this.selectedImage = selectedImage;
        this.sendButton = sendButton;
        this.sendProgressComment = sendProgressComment;
        this.takePictureBtn = takePictureBtn;
        // These three assignments alias fields set above. commentEditText is editText,
        // privateCheckBox is checkAnonymousMode and actionsLayout is imageContainer, so each
        // parameter fills two names.
        this.commentEditText = editText;
        this.privateCheckBox = checkAnonymousMode;
        this.actionsLayout = imageContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
