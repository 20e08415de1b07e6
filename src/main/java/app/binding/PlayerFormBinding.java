/*
 * Collects the views of a screen that combines a form with a media3 PlayerView. It holds a
 * CoordinatorLayout root, a nested app bar binding, two text inputs, two checkboxes, several
 * ConstraintLayout and LinearLayout groups, a cover image, a card with a badge, a multi-role
 * holder and a submit button. The constructor stores twenty-one references without lookups or
 * checks, and getRoot returns the CoordinatorLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media3.ui.PlayerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.media.util2.MultiRoleHolder;

import ui.BindingHolder;

public final class PlayerFormBinding implements BindingHolder {
    public final CoordinatorLayout root;

    public final TextView title;

    public final MaterialCheckBox rememberBox;

    public final ConstraintLayout panel;

    public final AppBarToolbarBinding appBar;

    public final ConstraintLayout controls;

    public final TextInputEditText input;

    public final MaterialCheckBox optionBox;

    public final LinearLayout footer;

    public final TextView hint;

    public final ImageView cover;

    public final MultiRoleHolder multiRole;

    public final LinearLayout actions;

    public final ConstraintLayout playerContainer;

    /**
     * Only the view is held; this class creates and attaches no player.
     */
    public final PlayerView player;

    public final ImageView thumbnail;

    public final MaterialCardView card;

    public final ImageView badge;

    public final MaterialButton submit;

    public final TextInputEditText secondInput;

    /**
     * The only TextInputLayout field, though there are two TextInputEditText fields. Which input
     * it wraps is not recorded here.
     */
    public final TextInputLayout inputLayout;

    /**
     * The arguments are positional and several types repeat: three ConstraintLayout, three
     * ImageView, two MaterialCheckBox, two LinearLayout and two TextInputEditText. Swapped
     * arguments still compile, so keep the call in this order.
     */
    public PlayerFormBinding(CoordinatorLayout root, TextView title,
            MaterialCheckBox rememberBox, ConstraintLayout panel,
            AppBarToolbarBinding appBar, ConstraintLayout controls,
            TextInputEditText input, MaterialCheckBox optionBox,
            LinearLayout footer, TextView hint, ImageView cover,
            MultiRoleHolder multiRole, LinearLayout actions,
            ConstraintLayout playerContainer, PlayerView player,
            ImageView thumbnail, MaterialCardView card, ImageView badge,
            MaterialButton submit, TextInputEditText secondInput,
            TextInputLayout inputLayout) {
        this.root = root;
        this.title = title;
        this.rememberBox = rememberBox;
        this.panel = panel;
        this.appBar = appBar;
        this.controls = controls;
        this.input = input;
        this.optionBox = optionBox;
        this.footer = footer;
        this.hint = hint;
        this.cover = cover;
        this.multiRole = multiRole;
        this.actions = actions;
        this.playerContainer = playerContainer;
        this.player = player;
        this.thumbnail = thumbnail;
        this.card = card;
        this.badge = badge;
        this.submit = submit;
        this.secondInput = secondInput;
        this.inputLayout = inputLayout;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
