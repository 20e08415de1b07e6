/*
 * Carries references to the views of a detail card whose root is a MaterialCardView. It holds an
 * action button, title and description text, rating and review views, a nested secondary card, a
 * RecyclerView, a footer row and four FrameLayout slots. The constructor copies its thirty-eight
 * arguments into final fields without checking them, so the binding is only as complete as the
 * caller made it. getRoot returns the outer card for use through BindingHolder.
 */
package app.binding;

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

import com.google.android.material.card.MaterialCardView;

import ui.BindingHolder;

public final class DetailCardBinding implements BindingHolder {
    /**
     * This is the root view. secondaryCard is a second MaterialCardView, and getRoot never returns
     * it.
     */
    public final MaterialCardView card;

    public final AppCompatButton action;

    public final TextView title;

    public final ImageView icon;

    public final LinearLayout details;

    public final TextView subtitle;

    public final TextView meta;

    public final TextView tag;

    public final ConstraintLayout body;

    public final TextView description;

    public final ImageView thumbnail;

    public final TextView extra;

    /**
     * This is one of four FrameLayout fields (frameA to frameD). They differ only by letter suffix
     * and by their constructor position.
     */
    public final FrameLayout frameA;

    public final ImageView badgeA;

    public final ImageView badgeB;

    public final TextView rating;

    public final ImageView star;

    public final TextView ratingCount;

    public final LinearLayout reviews;

    public final TextView reviewTitle;

    public final FrameLayout frameB;

    public final MaterialCardView secondaryCard;

    public final ImageView secondaryIcon;

    /**
     * Typed as AppCompatImageView, unlike the plain ImageView fields around it, so AppCompat
     * methods can be called on it without a cast.
     */
    public final AppCompatImageView actionIcon;

    public final ImageView trailingIcon;

    public final RecyclerView recycler;

    public final LinearLayout footer;

    public final TextView footerTitle;

    public final ImageView footerIcon;

    public final TextView footerText;

    public final ImageView footerBadge;

    public final ImageView footerArrow;

    public final FrameLayout frameC;

    public final ImageView frameImage;

    public final TextView frameLabel;

    public final LinearLayout frameRow;

    public final AppCompatTextView frameCaption;

    public final FrameLayout frameD;

    /**
     * Arguments are positional, and the ImageView, TextView, FrameLayout and LinearLayout groups
     * each hold several of the same type. A caller that shifts one argument still compiles but
     * wires the wrong view, so the call must follow this exact order.
     */
    public DetailCardBinding(MaterialCardView card, AppCompatButton action, TextView title,
            ImageView icon, LinearLayout details, TextView subtitle,
            TextView meta, TextView tag, ConstraintLayout body,
            TextView description, ImageView thumbnail, TextView extra,
            FrameLayout frameA, ImageView badgeA, ImageView badgeB,
            TextView rating, ImageView star, TextView ratingCount,
            LinearLayout reviews, TextView reviewTitle, FrameLayout frameB,
            MaterialCardView secondaryCard, ImageView secondaryIcon,
            AppCompatImageView actionIcon, ImageView trailingIcon,
            RecyclerView recycler, LinearLayout footer, TextView footerTitle,
            ImageView footerIcon, TextView footerText, ImageView footerBadge,
            ImageView footerArrow, FrameLayout frameC, ImageView frameImage,
            TextView frameLabel, LinearLayout frameRow,
            AppCompatTextView frameCaption, FrameLayout frameD) {
        this.card = card;
        this.action = action;
        this.title = title;
        this.icon = icon;
        this.details = details;
        this.subtitle = subtitle;
        this.meta = meta;
        this.tag = tag;
        this.body = body;
        this.description = description;
        this.thumbnail = thumbnail;
        this.extra = extra;
        this.frameA = frameA;
        this.badgeA = badgeA;
        this.badgeB = badgeB;
        this.rating = rating;
        this.star = star;
        this.ratingCount = ratingCount;
        this.reviews = reviews;
        this.reviewTitle = reviewTitle;
        this.frameB = frameB;
        this.secondaryCard = secondaryCard;
        this.secondaryIcon = secondaryIcon;
        this.actionIcon = actionIcon;
        this.trailingIcon = trailingIcon;
        this.recycler = recycler;
        this.footer = footer;
        this.footerTitle = footerTitle;
        this.footerIcon = footerIcon;
        this.footerText = footerText;
        this.footerBadge = footerBadge;
        this.footerArrow = footerArrow;
        this.frameC = frameC;
        this.frameImage = frameImage;
        this.frameLabel = frameLabel;
        this.frameRow = frameRow;
        this.frameCaption = frameCaption;
        this.frameD = frameD;
    }

    /**
     * Returns the card, not the inner ConstraintLayout held in body, so a caller adding this
     * binding to a parent attaches the whole card.
     */
    @Override
    public final View getRoot() {
        return card;
    }
}
