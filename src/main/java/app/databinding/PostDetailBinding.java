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

    public final TextView textView2;

    public final TextView levelText;

    public final FrameLayout mediaContainer;

    public final ConstraintLayout constraintLayout;

    public final ImageView mediaImage;

    public final TextView textView4;

    public final ImageView imageView3;

    public final TextView textView5;

    public final LinearLayout interactionLayout;

    public final ImageView imageView4;

    public final ImageView stampImage;

    public final FrameLayout pollHeader;

    public final RecyclerView pollList;

    public final LinearLayout linearLayout2;

    public final TextView timeAgo;

    public final ImageView userAvatar;

    public final TextView userName;

    public final ImageView imageView7;

    public final TextView viewsCount;

    public final LinearLayout viewsLayout;

    public final AppCompatTextView votesCount;

    public final AppCompatImageView voteOverlay;

    public PostDetailBinding(ConstraintLayout root, AppCompatButton accessLabel,
            TextView description, ImageView levelImage, TextView textView2, TextView levelText,
            FrameLayout mediaContainer, ConstraintLayout constraintLayout, ImageView mediaImage,
            TextView textView4, ImageView imageView3, TextView textView5,
            LinearLayout interactionLayout, ImageView imageView4, ImageView stampImage,
            FrameLayout pollHeader, RecyclerView pollList, LinearLayout linearLayout2,
            TextView timeAgo, ImageView userAvatar, TextView userName, ImageView imageView7,
            TextView viewsCount, LinearLayout viewsLayout, AppCompatTextView votesCount,
            AppCompatImageView voteOverlay) {
        this.root = root;
        this.accessLabel = accessLabel;
        this.description = description;
        this.levelImage = levelImage;
        this.textView2 = textView2;
        this.levelText = levelText;
        this.mediaContainer = mediaContainer;
        this.constraintLayout = constraintLayout;
        this.mediaImage = mediaImage;
        this.textView4 = textView4;
        this.imageView3 = imageView3;
        this.textView5 = textView5;
        this.interactionLayout = interactionLayout;
        this.imageView4 = imageView4;
        this.stampImage = stampImage;
        this.pollHeader = pollHeader;
        this.pollList = pollList;
        this.linearLayout2 = linearLayout2;
        this.timeAgo = timeAgo;
        this.userAvatar = userAvatar;
        this.userName = userName;
        this.imageView7 = imageView7;
        this.viewsCount = viewsCount;
        this.viewsLayout = viewsLayout;
        this.votesCount = votesCount;
        this.voteOverlay = voteOverlay;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
