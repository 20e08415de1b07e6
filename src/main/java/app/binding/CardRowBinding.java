/*
 * Holds the views of one card row laid out in a ConstraintLayout: a MaterialCardView with title
 * and subtitle text, several icons, an action row, a footer, a divider, and a status text with its
 * icon. The class does no lookup itself. The constructor stores the seventeen references it
 * receives, and getRoot returns the outer ConstraintLayout rather than the card.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import ui.BindingHolder;

public final class CardRowBinding implements BindingHolder {
    public final ConstraintLayout root;

    public final MaterialCardView card;

    public final TextView title;

    public final ImageView icon;

    public final ImageView badge;

    public final TextView subtitle;

    public final ImageView arrow;

    public final LinearLayoutCompat actionRow;

    public final TextView label;

    public final ImageView thumbnail;

    public final LinearLayout footer;

    public final TextView value;

    public final ImageView chevron;

    /**
     * Typed as a plain View, so any view class can be passed here.
     */
    public final View divider;

    public final TextView caption;

    public final TextView status;

    public final ImageView statusIcon;

    /**
     * Six parameters are ImageView and six are TextView, so only their position at the call site
     * ties each view to its field. A shifted argument compiles without error.
     */
    public CardRowBinding(ConstraintLayout root, MaterialCardView card, TextView title,
            ImageView icon, ImageView badge, TextView subtitle,
            ImageView arrow, LinearLayoutCompat actionRow, TextView label,
            ImageView thumbnail, LinearLayout footer, TextView value,
            ImageView chevron, View divider, TextView caption, TextView status,
            ImageView statusIcon) {
        this.root = root;
        this.card = card;
        this.title = title;
        this.icon = icon;
        this.badge = badge;
        this.subtitle = subtitle;
        this.arrow = arrow;
        this.actionRow = actionRow;
        this.label = label;
        this.thumbnail = thumbnail;
        this.footer = footer;
        this.value = value;
        this.chevron = chevron;
        this.divider = divider;
        this.caption = caption;
        this.status = status;
        this.statusIcon = statusIcon;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
