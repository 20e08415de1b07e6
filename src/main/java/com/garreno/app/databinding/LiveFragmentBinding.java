/*
 * Gives typed access to the live_fragment layout: a FrameLayout root plus nineteen required child
 * views for video, thumbnail, loading, title and badge text, control buttons and the comment list
 * and input. inflate builds the tree from the layout and passes it to bind, which checks the
 * children one at a time in a fixed order and stops at the first null lookup. Only when every
 * child is present does bind call the constructor, so an instance from bind or inflate never holds
 * a null field. All fields are public and final, and callers read views straight off the instance.
 */
package com.garreno.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garreno.app.R;
import com.garreno.app.utils.views.CommentInput;
import com.google.android.material.button.MaterialButton;

import ui.BindingHolder;
import util.ViewFinder;

public final class LiveFragmentBinding implements BindingHolder {
    /**
     * The view that was passed to bind, cast to FrameLayout; getRoot returns this same object.
     */
    public final FrameLayout root;

    public final ConstraintLayout rootLayout;

    public final FrameLayout videoContainer;

    public final FrameLayout loadingLayout;

    public final FrameLayout thumbnailContainer;

    public final ImageView thumbnailImage;

    public final ProgressBar loadingPiP;

    public final TextView liveBadge;

    public final TextView liveTitle;

    public final TextView timeLabel;

    public final ImageView btnBack;

    public final TextView liveDescription;

    public final ImageView infoButton;

    public final MaterialButton btnAction;

    public final MaterialButton btnChat;

    public final ImageView pipButton;

    public final ImageView fullscreenButton;

    public final View overlayBackground;

    public final RecyclerView recyclerComments;

    public final CommentInput commentInput;

    /**
     * Stores each reference as given without null checks; the guarantee that every view exists
     * comes only from bind, so a direct caller must supply all twenty views itself.
     */
    public LiveFragmentBinding(FrameLayout root, ConstraintLayout rootLayout,
            FrameLayout videoContainer, FrameLayout loadingLayout, FrameLayout thumbnailContainer,
            ImageView thumbnailImage, ProgressBar loadingPiP, TextView liveBadge,
            TextView liveTitle, TextView timeLabel, ImageView btnBack, TextView liveDescription,
            ImageView infoButton, MaterialButton btnAction, MaterialButton btnChat,
            ImageView pipButton, ImageView fullscreenButton, View overlayBackground,
            RecyclerView recyclerComments, CommentInput commentInput) {
        this.root = root;
        this.rootLayout = rootLayout;
        this.videoContainer = videoContainer;
        this.loadingLayout = loadingLayout;
        this.thumbnailContainer = thumbnailContainer;
        this.thumbnailImage = thumbnailImage;
        this.loadingPiP = loadingPiP;
        this.liveBadge = liveBadge;
        this.liveTitle = liveTitle;
        this.timeLabel = timeLabel;
        this.btnBack = btnBack;
        this.liveDescription = liveDescription;
        this.infoButton = infoButton;
        this.btnAction = btnAction;
        this.btnChat = btnChat;
        this.pipButton = pipButton;
        this.fullscreenButton = fullscreenButton;
        this.overlayBackground = overlayBackground;
        this.recyclerComments = recyclerComments;
        this.commentInput = commentInput;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Inflates with attachToRoot false so the returned View is the layout's own root rather than
     * parent, with parent only lending layout params; attaching is then done by hand, which needs
     * a non-null parent whenever attachToParent is true.
     */
    public static LiveFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.live_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A layout lacking any required id fails here with the exception from bind.
        return bind(root);
    }

    /**
     * Each step stores the id before its lookup, so when a lookup returns null the break leaves id
     * naming exactly that view, and the views already found are dropped with the block.
     */
    public static LiveFragmentBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        // The labeled block lets every null check jump straight to the throw after it, while full
        // success returns from inside; the code after the block runs only through a break.
        missingId: {
            id = R.id.rootLayout;
            ConstraintLayout rootLayout = ViewFinder.findChild(id, rootView);
            if (rootLayout == null) {
                break missingId;
            }
            id = R.id.videoContainer;
            FrameLayout videoContainer = ViewFinder.findChild(id, rootView);
            if (videoContainer == null) {
                break missingId;
            }
            id = R.id.loadingLayout;
            FrameLayout loadingLayout = ViewFinder.findChild(id, rootView);
            if (loadingLayout == null) {
                break missingId;
            }
            id = R.id.thumbnailContainer;
            FrameLayout thumbnailContainer = ViewFinder.findChild(id, rootView);
            if (thumbnailContainer == null) {
                break missingId;
            }
            id = R.id.thumbnailImage;
            ImageView thumbnailImage = ViewFinder.findChild(id, rootView);
            if (thumbnailImage == null) {
                break missingId;
            }
            id = R.id.loadingPiP;
            ProgressBar loadingPiP = ViewFinder.findChild(id, rootView);
            if (loadingPiP == null) {
                break missingId;
            }
            // Example: if the six views before liveBadge exist and liveBadge does not, the check
            // below breaks with id equal to R.id.liveBadge and none of the twelve lookups after it
            // run.
            id = R.id.liveBadge;
            TextView liveBadge = ViewFinder.findChild(id, rootView);
            if (liveBadge == null) {
                break missingId;
            }
            id = R.id.liveTitle;
            TextView liveTitle = ViewFinder.findChild(id, rootView);
            if (liveTitle == null) {
                break missingId;
            }
            id = R.id.timeLabel;
            TextView timeLabel = ViewFinder.findChild(id, rootView);
            if (timeLabel == null) {
                break missingId;
            }
            id = R.id.btnBack;
            ImageView btnBack = ViewFinder.findChild(id, rootView);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.liveDescription;
            TextView liveDescription = ViewFinder.findChild(id, rootView);
            if (liveDescription == null) {
                break missingId;
            }
            id = R.id.infoButton;
            ImageView infoButton = ViewFinder.findChild(id, rootView);
            if (infoButton == null) {
                break missingId;
            }
            id = R.id.btnAction;
            MaterialButton btnAction = ViewFinder.findChild(id, rootView);
            if (btnAction == null) {
                break missingId;
            }
            id = R.id.btnChat;
            MaterialButton btnChat = ViewFinder.findChild(id, rootView);
            if (btnChat == null) {
                break missingId;
            }
            id = R.id.pipButton;
            ImageView pipButton = ViewFinder.findChild(id, rootView);
            if (pipButton == null) {
                break missingId;
            }
            id = R.id.fullscreenButton;
            ImageView fullscreenButton = ViewFinder.findChild(id, rootView);
            if (fullscreenButton == null) {
                break missingId;
            }
            id = R.id.overlayBackground;
            // Held as a plain View, so any view type with this id is accepted; only a null result
            // stops the binding.
            View overlayBackground = ViewFinder.findChild(id, rootView);
            if (overlayBackground == null) {
                break missingId;
            }
            id = R.id.recyclerComments;
            RecyclerView recyclerComments = ViewFinder.findChild(id, rootView);
            if (recyclerComments == null) {
                break missingId;
            }
            id = R.id.commentInput;
            CommentInput commentInput = ViewFinder.findChild(id, rootView);
            if (commentInput == null) {
                break missingId;
            }
            // The cast requires rootView to be a FrameLayout; another root type throws
            // ClassCastException here after all lookups have succeeded.
            return new LiveFragmentBinding((FrameLayout) rootView, rootLayout, videoContainer,
                    loadingLayout, thumbnailContainer, thumbnailImage, loadingPiP, liveBadge,
                    liveTitle, timeLabel, btnBack, liveDescription, infoButton, btnAction, btnChat,
                    pipButton, fullscreenButton, overlayBackground, recyclerComments, commentInput);
        }
        // getResourceName turns the numeric id into its full package:type/entry name; it throws
        // Resources.NotFoundException for an id these resources do not know, which would replace
        // the error below.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** The video container, under the name the activity's picture-in-picture uses. */
    public FrameLayout getPlayerContainer() {
        return videoContainer;
    }
}
