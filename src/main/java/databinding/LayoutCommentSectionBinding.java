/*
 * Binds the comment section layout: a FrameLayout root holding a LinearLayout with the id overlay,
 * a header text, a close icon and the comment input. bind looks up the four children in that
 * order, throws naming the first one missing, and casts the root. There is no inflate, so the view
 * comes from an existing inflation, such as the post detail binding that nests this one.
 */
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

public final class LayoutCommentSectionBinding implements BindingHolder {
    public final FrameLayout root;

    /**
     * Unlike overlay in the comment overlay binding, this is a separate child LinearLayout found
     * by the id overlay, not the root itself.
     */
    public final LinearLayout overlay;

    public final TextView headerText;

    public final ImageView closeIcon;

    public final CommentInput commentInput;

    public LayoutCommentSectionBinding(FrameLayout root, LinearLayout overlay, TextView headerText,
            ImageView closeIcon, CommentInput commentInput) {
        this.root = root;
        this.overlay = overlay;
        this.headerText = headerText;
        this.closeIcon = closeIcon;
        this.commentInput = commentInput;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static LayoutCommentSectionBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        missingId: {
            id = R.id.overlay;
            LinearLayout overlay = ViewFinder.findChild(id, rootView);
            if (overlay == null) {
                break missingId;
            }
            id = R.id.header_text;
            TextView headerText = ViewFinder.findChild(id, rootView);
            if (headerText == null) {
                break missingId;
            }
            id = R.id.close_icon;
            ImageView closeIcon = ViewFinder.findChild(id, rootView);
            if (closeIcon == null) {
                break missingId;
            }
            id = R.id.comment_input;
            CommentInput commentInput = ViewFinder.findChild(id, rootView);
            if (commentInput == null) {
                break missingId;
            }
            // The root cast runs after all lookups, so a root that is not a FrameLayout fails with
            // ClassCastException only once every child has been found.
            return new LayoutCommentSectionBinding((FrameLayout) rootView, overlay, headerText,
                    closeIcon, commentInput);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
