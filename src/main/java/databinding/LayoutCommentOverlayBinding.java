/*
 * Binds the comment overlay layout: a FrameLayout root with a content container, close and cancel
 * controls, an editing bar, and a replying bar with the replied-to avatar, author name and text.
 * It also holds an author tag and the comment input. Only bind is offered, so the view must come
 * from an existing inflation. bind resolves ten children in order, throws naming the first missing
 * id, and then casts the root to FrameLayout.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garreno.app.R;
import com.garreno.app.utils.views.CommentInput;

import ui.BindingHolder;
import util.ViewFinder;

public final class LayoutCommentOverlayBinding implements BindingHolder {
    /**
     * root and overlay are the same FrameLayout instance, since the constructor sets both from its
     * root argument. Either name can be used, and a change made through one shows through the
     * other.
     */
    public final FrameLayout root;

    public final FrameLayout overlay;

    public final LinearLayout contentContainer;

    public final ImageView closeButton;

    public final TextView cancelText;

    public final ConstraintLayout editingBar;

    public final ConstraintLayout replyingBar;

    public final ImageView replyAvatar;

    public final TextView replyAuthorName;

    public final TextView replyText;

    public final TextView authorTag;

    public final CommentInput commentInput;

    /**
     * The constructor takes no overlay parameter; overlay is set from root, which keeps the two
     * references identical for every instance.
     */
    public LayoutCommentOverlayBinding(FrameLayout root, LinearLayout contentContainer,
            ImageView closeButton, TextView cancelText, ConstraintLayout editingBar,
            ConstraintLayout replyingBar, ImageView replyAvatar, TextView replyAuthorName,
            TextView replyText, TextView authorTag, CommentInput commentInput) {
        this.root = root;
        this.overlay = root;
        this.contentContainer = contentContainer;
        this.closeButton = closeButton;
        this.cancelText = cancelText;
        this.editingBar = editingBar;
        this.replyingBar = replyingBar;
        this.replyAvatar = replyAvatar;
        this.replyAuthorName = replyAuthorName;
        this.replyText = replyText;
        this.authorTag = authorTag;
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
            // Lookups run in this order and each sets id first, so the thrown message names the
            // earliest missing view. If both editing_bar and replying_bar are absent, only
            // editing_bar is reported.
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
            id = R.id.editing_bar;
            ConstraintLayout editingBar = ViewFinder.findChild(id, rootView);
            if (editingBar == null) {
                break missingId;
            }
            // The replying bar and its three children are checked separately. A layout where
            // replying_bar exists but only reply_text is missing still fails, naming reply_text.
            id = R.id.replying_bar;
            ConstraintLayout replyingBar = ViewFinder.findChild(id, rootView);
            if (replyingBar == null) {
                break missingId;
            }
            id = R.id.reply_avatar;
            ImageView replyAvatar = ViewFinder.findChild(id, rootView);
            if (replyAvatar == null) {
                break missingId;
            }
            id = R.id.reply_author_name;
            TextView replyAuthorName = ViewFinder.findChild(id, rootView);
            if (replyAuthorName == null) {
                break missingId;
            }
            id = R.id.reply_text;
            TextView replyText = ViewFinder.findChild(id, rootView);
            if (replyText == null) {
                break missingId;
            }
            id = R.id.author_tag;
            TextView authorTag = ViewFinder.findChild(id, rootView);
            if (authorTag == null) {
                break missingId;
            }
            id = R.id.comment_input;
            CommentInput commentInput = ViewFinder.findChild(id, rootView);
            if (commentInput == null) {
                break missingId;
            }
            return new LayoutCommentOverlayBinding((FrameLayout) rootView, contentContainer,
                    closeButton, cancelText, editingBar, replyingBar, replyAvatar, replyAuthorName,
                    replyText, authorTag, commentInput);
        }
        // Reached only through a break, with id holding the id of the failing lookup;
        // getResourceName turns it into the readable package:type/entry name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
