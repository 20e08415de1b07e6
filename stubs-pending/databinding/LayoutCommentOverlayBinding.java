package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreno.app.R;
import com.garreno.app.utils.views.CommentInput;

import ui.BindingHolder;
import util.ViewFinder;

public final class LayoutCommentOverlayBinding implements BindingHolder {
    public final FrameLayout root;

    public final LinearLayout contentContainer;

    public final ImageView closeButton;

    public final TextView cancelText;

    public final CommentInput commentInput;

    public LayoutCommentOverlayBinding(FrameLayout root, LinearLayout contentContainer,
            ImageView closeButton, TextView cancelText, CommentInput commentInput) {
        this.root = root;
        this.contentContainer = contentContainer;
        this.closeButton = closeButton;
        this.cancelText = cancelText;
        this.commentInput = commentInput;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static LayoutCommentOverlayBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        missingId: {
            id = R.id.content_container;
            LinearLayout contentContainer = ViewFinder.findChild(id, rootView);
            if (contentContainer == null) {
                break missingId;
            }
            id = R.id.close_button;
            ImageView closeButton = ViewFinder.findChild(id, rootView);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.cancel_text;
            TextView cancelText = ViewFinder.findChild(id, rootView);
            if (cancelText == null) {
                break missingId;
            }
            id = R.id.comment_input;
            CommentInput commentInput = ViewFinder.findChild(id, rootView);
            if (commentInput == null) {
                break missingId;
            }
            return new LayoutCommentOverlayBinding((FrameLayout) rootView, contentContainer,
                    closeButton, cancelText, commentInput);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
