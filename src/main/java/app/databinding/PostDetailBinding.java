/*
 * Holds the views of the post card at the top of the post detail list, with its author,
 * description, media, poll, likes, comments and view counts under a ConstraintLayout root. The
 * constructor stores each view it is given and then looks up optionsView in root itself, the only
 * field found rather than passed. PostLikesHolder uses root as its item view and updates likeIcon
 * and likesCount when a post is bound.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ui.BindingHolder;

public final class PostDetailBinding implements BindingHolder {
    public final ConstraintLayout root;

    public final AppCompatButton accessLabel;

    public final TextView description;

    public final ImageView levelImage;

    public final TextView callToActionButton;

    public final TextView levelText;

    public final FrameLayout mediaContainer;

    public final ConstraintLayout constraintLayout;

    public final ImageView mediaImage;

    /**
     * Shows the post's like count; bindLikes fills it through ImageLoader.formatCount, with a null
     * likes_count shown as a count of 0.
     */
    public final TextView likesCount;

    /**
     * Set to ic_like_done only when the post's has_like is true; both false and null give
     * ic_like_unfilled.
     */
    public final ImageView likeIcon;

    public final TextView commentsCount;

    public final LinearLayout interactionLayout;

    public final ImageView commentIcon;

    public final ImageView stampImage;

    public final FrameLayout pollHeader;

    public final RecyclerView pollList;

    public final LinearLayout clickArea;

    public final TextView timeAgo;

    public final ImageView userAvatar;

    public final TextView userName;

    public final ImageView iconAction;

    public final TextView viewsCount;

    public final LinearLayout viewsLayout;

    public final AppCompatTextView votesCount;

    public final AppCompatImageView voteOverlay;

    /** The post's options icon, found in the root (the adapter checks it but does not pass it). */
    public final View optionsView;

    /**
     * Arguments are stored as given, so two views of the same type swapped by a caller, such as
     * timeAgo and userName, would still compile and show the wrong text.
     */
    public PostDetailBinding(ConstraintLayout root, AppCompatButton accessLabel,
            TextView description, ImageView levelImage, TextView callToActionButton, TextView levelText,
            FrameLayout mediaContainer, ConstraintLayout constraintLayout, ImageView mediaImage,
            TextView likesCount, ImageView likeIcon, TextView commentsCount,
            LinearLayout interactionLayout, ImageView commentIcon, ImageView stampImage,
            FrameLayout pollHeader, RecyclerView pollList, LinearLayout clickArea,
            TextView timeAgo, ImageView userAvatar, TextView userName, ImageView iconAction,
            TextView viewsCount, LinearLayout viewsLayout, AppCompatTextView votesCount,
            AppCompatImageView voteOverlay) {
        this.root = root;
        this.accessLabel = accessLabel;
        this.description = description;
        this.levelImage = levelImage;
        this.callToActionButton = callToActionButton;
        this.levelText = levelText;
        this.mediaContainer = mediaContainer;
        this.constraintLayout = constraintLayout;
        this.mediaImage = mediaImage;
        this.likesCount = likesCount;
        this.likeIcon = likeIcon;
        this.commentsCount = commentsCount;
        this.interactionLayout = interactionLayout;
        this.commentIcon = commentIcon;
        this.stampImage = stampImage;
        this.pollHeader = pollHeader;
        this.pollList = pollList;
        this.clickArea = clickArea;
        this.timeAgo = timeAgo;
        this.userAvatar = userAvatar;
        this.userName = userName;
        this.iconAction = iconAction;
        this.viewsCount = viewsCount;
        this.viewsLayout = viewsLayout;
        this.votesCount = votesCount;
        this.voteOverlay = voteOverlay;
        // findViewById searches root and its descendants and returns null when no view has that
        // id, so optionsView may be null while the other fields hold what the caller passed.
        this.optionsView = root.findViewById(com.garreno.app.R.id.image_0597);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
