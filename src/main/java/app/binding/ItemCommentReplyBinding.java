/*
 * Inflates item_comment_reply, or binds an existing view, into thirteen child views under a
 * LinearLayout root. bind looks the children up one at a time in a fixed order, the same order the
 * constructor takes them in. It stops at the first one that is absent, so only the first missing
 * id is reported. The root field is the inflated view itself, cast, and getRoot returns it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreno.app.R;

import ui.BindingHolder;
import util.ViewFinder;

/** View binding of layout item_comment_reply: one reply under a comment row. */
public final class ItemCommentReplyBinding implements BindingHolder {
    public final LinearLayout root;

    public final ImageView avatar;
    public final TextView nameText;
    public final ImageView stampImage;
    public final ImageView levelImage;
    public final TextView agoText;
    public final ImageView moreButton;
    public final TextView commentText;
    public final FrameLayout postImageContainer;
    public final ImageView postImage;
    public final LinearLayout likeButton;
    public final ImageView likeIcon;
    public final TextView likeCount;
    public final TextView replyButton;

    public ItemCommentReplyBinding(LinearLayout root, ImageView avatar, TextView nameText, ImageView stampImage, ImageView levelImage, TextView agoText, ImageView moreButton, TextView commentText, FrameLayout postImageContainer, ImageView postImage, LinearLayout likeButton, ImageView likeIcon, TextView likeCount, TextView replyButton) {
        this.root = root;
        this.avatar = avatar;
        this.nameText = nameText;
        this.stampImage = stampImage;
        this.levelImage = levelImage;
        this.agoText = agoText;
        this.moreButton = moreButton;
        this.commentText = commentText;
        this.postImageContainer = postImageContainer;
        this.postImage = postImage;
        this.likeButton = likeButton;
        this.likeIcon = likeIcon;
        this.likeCount = likeCount;
        this.replyButton = replyButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ItemCommentReplyBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here; attaching is a separate addView. The
        // returned binding is built the same way whether or not it was attached.
        View root = inflater.inflate(R.layout.item_comment_reply, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCommentReplyBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        // Each lookup stores its id in id before the null check. A break therefore leaves the
        // failing id for the throw below, so a layout that lacks both avatar and like_icon reports
        // avatar.
        missingId: {
            id = R.id.avatar;
            ImageView avatar = ViewFinder.findChild(id, rootView);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.name_text;
            TextView nameText = ViewFinder.findChild(id, rootView);
            if (nameText == null) {
                break missingId;
            }
            id = R.id.stamp_image;
            ImageView stampImage = ViewFinder.findChild(id, rootView);
            if (stampImage == null) {
                break missingId;
            }
            id = R.id.level_image;
            ImageView levelImage = ViewFinder.findChild(id, rootView);
            if (levelImage == null) {
                break missingId;
            }
            id = R.id.ago_text;
            TextView agoText = ViewFinder.findChild(id, rootView);
            if (agoText == null) {
                break missingId;
            }
            id = R.id.more_button;
            ImageView moreButton = ViewFinder.findChild(id, rootView);
            if (moreButton == null) {
                break missingId;
            }
            id = R.id.comment_text;
            TextView commentText = ViewFinder.findChild(id, rootView);
            if (commentText == null) {
                break missingId;
            }
            // The image container and the image inside it are separate required views. A layout
            // that has the container but no post_image still fails, at post_image.
            id = R.id.post_image_container;
            FrameLayout postImageContainer = ViewFinder.findChild(id, rootView);
            if (postImageContainer == null) {
                break missingId;
            }
            id = R.id.post_image;
            ImageView postImage = ViewFinder.findChild(id, rootView);
            if (postImage == null) {
                break missingId;
            }
            // The like button is looked up as a LinearLayout, apart from the like icon and count
            // that follow. All three must be present.
            id = R.id.like_button;
            LinearLayout likeButton = ViewFinder.findChild(id, rootView);
            if (likeButton == null) {
                break missingId;
            }
            id = R.id.like_icon;
            ImageView likeIcon = ViewFinder.findChild(id, rootView);
            if (likeIcon == null) {
                break missingId;
            }
            id = R.id.like_count;
            TextView likeCount = ViewFinder.findChild(id, rootView);
            if (likeCount == null) {
                break missingId;
            }
            // reply_button is the last check. Passing it means all thirteen children were found.
            id = R.id.reply_button;
            TextView replyButton = ViewFinder.findChild(id, rootView);
            if (replyButton == null) {
                break missingId;
            }
            // The root view must be a LinearLayout for this cast to succeed.
            return new ItemCommentReplyBinding((LinearLayout) rootView, avatar, nameText, stampImage, levelImage, agoText, moreButton, commentText, postImageContainer, postImage, likeButton, likeIcon, likeCount, replyButton);
        }
        // Reached only by a break. getResourceName turns the numeric id into its resource name for
        // the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
