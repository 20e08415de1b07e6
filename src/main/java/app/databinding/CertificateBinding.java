/*
 * Holds the views of one certificate row under a LinearLayout root. inflate builds the row from
 * certificate_item, adds it to the parent only when asked, and passes it to bind. bind looks up
 * each required child by id in a fixed order and either returns a binding holding all of them or
 * throws an exception naming the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garreno.app.R;
import com.google.android.material.card.MaterialCardView;

import ui.BindingHolder;
import util.ViewFinder;

public final class CertificateBinding implements BindingHolder {
    public final LinearLayout root;

    public final View divider;

    public final LinearLayout card;

    public final MaterialCardView imageCard;

    public final ImageView image;

    public final TextView title;

    public final ImageView typeIcon;

    public final TextView subtitle;

    public final ProgressBar progressBar;

    public final ImageView actionButton;

    public final ProgressBar loadingBar;

    public CertificateBinding(LinearLayout root, View divider, LinearLayout card,
            MaterialCardView imageCard, ImageView image, TextView title, ImageView typeIcon,
            TextView subtitle, ProgressBar progressBar, ImageView actionButton,
            ProgressBar loadingBar) {
        this.root = root;
        this.divider = divider;
        this.card = card;
        this.imageCard = imageCard;
        this.image = image;
        this.title = title;
        this.typeIcon = typeIcon;
        this.subtitle = subtitle;
        this.progressBar = progressBar;
        this.actionButton = actionButton;
        this.loadingBar = loadingBar;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static CertificateBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false returns the row itself rather than the parent, while
        // parent still supplies the layout params; with attachToParent true, parent must not be
        // null.
        View root = inflater.inflate(R.layout.certificate_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CertificateBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        // Each failed lookup breaks out of this block, so the code after the block runs only when
        // a view is absent, with id still holding that view's id.
        missingId: {
            // id is set before each lookup: if divider and card are found but image_card is not,
            // the break leaves id at R.id.image_card.
            id = R.id.divider;
            View divider = ViewFinder.findChild(id, rootView);
            if (divider == null) {
                break missingId;
            }
            id = R.id.card;
            LinearLayout card = ViewFinder.findChild(id, rootView);
            if (card == null) {
                break missingId;
            }
            id = R.id.image_card;
            MaterialCardView imageCard = ViewFinder.findChild(id, rootView);
            if (imageCard == null) {
                break missingId;
            }
            id = R.id.image;
            ImageView image = ViewFinder.findChild(id, rootView);
            if (image == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewFinder.findChild(id, rootView);
            if (title == null) {
                break missingId;
            }
            id = R.id.type_icon;
            ImageView typeIcon = ViewFinder.findChild(id, rootView);
            if (typeIcon == null) {
                break missingId;
            }
            id = R.id.subtitle;
            TextView subtitle = ViewFinder.findChild(id, rootView);
            if (subtitle == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewFinder.findChild(id, rootView);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.action_button;
            ImageView actionButton = ViewFinder.findChild(id, rootView);
            if (actionButton == null) {
                break missingId;
            }
            id = R.id.loading_bar;
            ProgressBar loadingBar = ViewFinder.findChild(id, rootView);
            if (loadingBar == null) {
                break missingId;
            }
            // Reached only when every child was found; the cast needs the root of the bound view
            // to be a LinearLayout, and any other type throws a ClassCastException.
            return new CertificateBinding((LinearLayout) rootView, divider, card, imageCard, image,
                    title, typeIcon, subtitle, progressBar, actionButton, loadingBar);
        }
        // getResourceName turns the int id into its package:type/name form, so the message names
        // the view rather than a number.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates without attaching; the caller adds the row to a parent itself.
     */
    public static CertificateBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }
}
