/*
 * Binds a header tree rooted at an AppBarLayout: a collapsing toolbar with cover image, mask view
 * and toolbar, progress and rating text, an action row of download, favorite, restart, certificate
 * and description controls, a next-lesson row, and one included loading section. Instances come
 * from bind on an existing view, as ProductDetailFragmentBinding does with the view found at its
 * header id, or from the public constructor. bind checks twenty-three ids in a fixed order and
 * stops at the first one missing, so every binding it returns holds all of them. The root is kept
 * under three field names that always refer to the same object.
 */
package com.garreno.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garreno.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import ui.BindingHolder;
import util.ViewFinder;

public final class ProductDetailHeaderBinding implements BindingHolder {
    public final AppBarLayout root;

    /**
     * root, appBar and appBarLayout are all set from the one constructor argument, so any of the
     * three names reaches the same AppBarLayout.
     */
    public final AppBarLayout appBar;

    public final AppBarLayout appBarLayout;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final ImageView coverImg;

    public final View castMask;

    public final MaterialToolbar toolbar;

    public final LayoutLoadingViewBinding loadingView;

    /**
     * Distinct from progressBar below: this bar is read from product_progress_bar, the other from
     * progress_bar.
     */
    public final ProgressBar productProgressBar;

    public final TextView progressText;

    public final LinearLayout ratingContainer;

    public final TextView ratingText;

    public final TextView chromecastStatusOn;

    public final LinearLayout actionsContainer;

    public final LinearLayout downloadButton;

    public final ImageView downloadIcon;

    public final ProgressBar progressBar;

    public final LinearLayout favoriteButton;

    public final ImageView favoriteIcon;

    public final MaterialButton restartButton;

    public final LinearLayout certificateButton;

    public final ImageView certificateIcon;

    public final MaterialButton descriptionButton;

    public final LinearLayout nextLessonContainer;

    public final TextView nextLessonName;

    public final MaterialButton nextLessonButton;

    /**
     * Takes the root once and fans it out to three fields; the other twenty-three parameters map
     * one to one onto fields, with no null checks.
     */
    public ProductDetailHeaderBinding(AppBarLayout root, CollapsingToolbarLayout collapsingToolbar,
            ImageView coverImg, View castMask, MaterialToolbar toolbar,
            LayoutLoadingViewBinding loadingView, ProgressBar productProgressBar,
            TextView progressText, LinearLayout ratingContainer, TextView ratingText,
            TextView chromecastStatusOn, LinearLayout actionsContainer, LinearLayout downloadButton,
            ImageView downloadIcon, ProgressBar progressBar, LinearLayout favoriteButton,
            ImageView favoriteIcon, MaterialButton restartButton, LinearLayout certificateButton,
            ImageView certificateIcon, MaterialButton descriptionButton,
            LinearLayout nextLessonContainer, TextView nextLessonName,
            MaterialButton nextLessonButton) {
        this.root = root;
        this.appBar = root;
        this.appBarLayout = root;
        this.collapsingToolbar = collapsingToolbar;
        this.coverImg = coverImg;
        this.castMask = castMask;
        this.toolbar = toolbar;
        this.loadingView = loadingView;
        this.productProgressBar = productProgressBar;
        this.progressText = progressText;
        this.ratingContainer = ratingContainer;
        this.ratingText = ratingText;
        this.chromecastStatusOn = chromecastStatusOn;
        this.actionsContainer = actionsContainer;
        this.downloadButton = downloadButton;
        this.downloadIcon = downloadIcon;
        this.progressBar = progressBar;
        this.favoriteButton = favoriteButton;
        this.favoriteIcon = favoriteIcon;
        this.restartButton = restartButton;
        this.certificateButton = certificateButton;
        this.certificateIcon = certificateIcon;
        this.descriptionButton = descriptionButton;
        this.nextLessonContainer = nextLessonContainer;
        this.nextLessonName = nextLessonName;
        this.nextLessonButton = nextLessonButton;
    }

    @Override
    public AppBarLayout getRoot() {
        return root;
    }

    /**
     * Each id is written to id before its lookup, so a null result leaves id naming that view when
     * the break reaches the throw.
     */
    public static ProductDetailHeaderBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        // The labeled block is left either by the return at its end or by a break; no other path
        // reaches the throw.
        missingId: {
            id = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewFinder.findChild(id, rootView);
            if (collapsingToolbar == null) {
                break missingId;
            }
            id = R.id.cover_img;
            ImageView coverImg = ViewFinder.findChild(id, rootView);
            if (coverImg == null) {
                break missingId;
            }
            id = R.id.cast_mask;
            View castMask = ViewFinder.findChild(id, rootView);
            if (castMask == null) {
                break missingId;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewFinder.findChild(id, rootView);
            if (toolbar == null) {
                break missingId;
            }
            // loading_view is the one included section in this header: it is found as a plain View
            // and handed to LayoutLoadingViewBinding.bind only after its null check.
            id = R.id.loading_view;
            View loadingViewView = ViewFinder.findChild(id, rootView);
            if (loadingViewView == null) {
                break missingId;
            }
            // An exception from the nested binder leaves this method here, before
            // product_progress_bar is checked.
            LayoutLoadingViewBinding loadingView = LayoutLoadingViewBinding.bind(loadingViewView);
            id = R.id.product_progress_bar;
            ProgressBar productProgressBar = ViewFinder.findChild(id, rootView);
            if (productProgressBar == null) {
                break missingId;
            }
            id = R.id.progress_text;
            TextView progressText = ViewFinder.findChild(id, rootView);
            if (progressText == null) {
                break missingId;
            }
            id = R.id.rating_container;
            LinearLayout ratingContainer = ViewFinder.findChild(id, rootView);
            if (ratingContainer == null) {
                break missingId;
            }
            id = R.id.rating_text;
            TextView ratingText = ViewFinder.findChild(id, rootView);
            if (ratingText == null) {
                break missingId;
            }
            id = R.id.chromecast_status_on;
            TextView chromecastStatusOn = ViewFinder.findChild(id, rootView);
            if (chromecastStatusOn == null) {
                break missingId;
            }
            id = R.id.actions_container;
            LinearLayout actionsContainer = ViewFinder.findChild(id, rootView);
            if (actionsContainer == null) {
                break missingId;
            }
            // Example: if download_button is absent, the eleven lookups from collapsing_toolbar
            // through actions_container have already succeeded, id equals R.id.download_button,
            // and the message names that id.
            id = R.id.download_button;
            LinearLayout downloadButton = ViewFinder.findChild(id, rootView);
            if (downloadButton == null) {
                break missingId;
            }
            id = R.id.download_icon;
            ImageView downloadIcon = ViewFinder.findChild(id, rootView);
            if (downloadIcon == null) {
                break missingId;
            }
            // Both bars are typed ProgressBar, so exchanging this id with product_progress_bar
            // would bind each field to the other bar without any error.
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewFinder.findChild(id, rootView);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.favorite_button;
            LinearLayout favoriteButton = ViewFinder.findChild(id, rootView);
            if (favoriteButton == null) {
                break missingId;
            }
            id = R.id.favorite_icon;
            ImageView favoriteIcon = ViewFinder.findChild(id, rootView);
            if (favoriteIcon == null) {
                break missingId;
            }
            id = R.id.restart_button;
            MaterialButton restartButton = ViewFinder.findChild(id, rootView);
            if (restartButton == null) {
                break missingId;
            }
            id = R.id.certificate_button;
            LinearLayout certificateButton = ViewFinder.findChild(id, rootView);
            if (certificateButton == null) {
                break missingId;
            }
            id = R.id.certificate_icon;
            ImageView certificateIcon = ViewFinder.findChild(id, rootView);
            if (certificateIcon == null) {
                break missingId;
            }
            id = R.id.description_button;
            MaterialButton descriptionButton = ViewFinder.findChild(id, rootView);
            if (descriptionButton == null) {
                break missingId;
            }
            id = R.id.next_lesson_container;
            LinearLayout nextLessonContainer = ViewFinder.findChild(id, rootView);
            if (nextLessonContainer == null) {
                break missingId;
            }
            id = R.id.next_lesson_name;
            TextView nextLessonName = ViewFinder.findChild(id, rootView);
            if (nextLessonName == null) {
                break missingId;
            }
            id = R.id.next_lesson_button;
            MaterialButton nextLessonButton = ViewFinder.findChild(id, rootView);
            if (nextLessonButton == null) {
                break missingId;
            }
            // rootView must be an AppBarLayout; any other root type throws ClassCastException
            // here, after all twenty-three lookups have succeeded.
            return new ProductDetailHeaderBinding((AppBarLayout) rootView, collapsingToolbar,
                    coverImg, castMask, toolbar, loadingView, productProgressBar, progressText,
                    ratingContainer, ratingText, chromecastStatusOn, actionsContainer,
                    downloadButton, downloadIcon, progressBar, favoriteButton, favoriteIcon,
                    restartButton, certificateButton, certificateIcon, descriptionButton,
                    nextLessonContainer, nextLessonName, nextLessonButton);
        }
        // The resource name gives a readable id for the message, since id alone is only a number.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
