/*
 * Binds the post detail screen: a FrameLayout root with a ConstraintLayout body and a video area
 * made of a card, a container, a thumbnail and a play icon. It also has header and action icons, a
 * RecyclerView, an options row, a comment input, a nested comment section and a loading layout.
 * inflate hands the root to bind. bind resolves thirteen children in order, wraps the comment
 * section in its own binding, and throws naming the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garreno.app.R;
import com.garreno.app.utils.views.CommentInput;
import com.google.android.material.card.MaterialCardView;

import ui.BindingHolder;
import util.ViewFinder;

public final class PostDetailFragmentV2Binding implements BindingHolder {
    public final FrameLayout root;

    public final ConstraintLayout rootLayout;

    /**
     * videoLayout is bound from the id video_exo_player, not from an id matching the field name,
     * so renaming that layout id means changing bind.
     */
    public final FrameLayout videoLayout;

    public final MaterialCardView videoCard;

    /**
     * videoContainer is also returned by getPlayerContainer; both give the same instance.
     */
    public final FrameLayout videoContainer;

    public final ImageView thumbnail;

    public final ImageView playIcon;

    public final ImageView headerIcon;

    public final ImageView actionIcon;

    public final RecyclerView recyclerView;

    public final LinearLayout optionsLayout;

    /**
     * Found from the screen root by comment_input, the same id the nested comment section uses for
     * its own input. If both exist in the tree, which one findChild returns depends on its search
     * order.
     */
    public final CommentInput commentInput;

    /**
     * This is a nested binding rather than a view, so its children are reached as
     * commentSection.overlay and the like, and its getRoot gives the section's FrameLayout.
     */
    public final LayoutCommentSectionBinding commentSection;

    public final FrameLayout loadingLayout;

    public PostDetailFragmentV2Binding(FrameLayout root, ConstraintLayout rootLayout,
            FrameLayout videoLayout, MaterialCardView videoCard, FrameLayout videoContainer,
            ImageView thumbnail, ImageView playIcon, ImageView headerIcon, ImageView actionIcon,
            RecyclerView recyclerView, LinearLayout optionsLayout, CommentInput commentInput,
            LayoutCommentSectionBinding commentSection, FrameLayout loadingLayout) {
        this.root = root;
        this.rootLayout = rootLayout;
        this.videoLayout = videoLayout;
        this.videoCard = videoCard;
        this.videoContainer = videoContainer;
        this.thumbnail = thumbnail;
        this.playIcon = playIcon;
        this.headerIcon = headerIcon;
        this.actionIcon = actionIcon;
        this.recyclerView = recyclerView;
        this.optionsLayout = optionsLayout;
        this.commentInput = commentInput;
        this.commentSection = commentSection;
        this.loadingLayout = loadingLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static PostDetailFragmentV2Binding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach is false so the layout's own FrameLayout root comes back for bind; the parent
        // only supplies layout parameters until addView is called.
        View root = inflater.inflate(R.layout.post_detail_fragment_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PostDetailFragmentV2Binding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        missingId: {
            // Each step assigns id before its lookup, so a break leaves id on the failing view.
            // For example, if options_layout is missing, nine lookups have already succeeded and
            // the message names options_layout.
            id = R.id.root_layout;
            ConstraintLayout rootLayout = ViewFinder.findChild(id, rootView);
            if (rootLayout == null) {
                break missingId;
            }
            id = R.id.video_exo_player;
            FrameLayout videoLayout = ViewFinder.findChild(id, rootView);
            if (videoLayout == null) {
                break missingId;
            }
            id = R.id.video_card;
            MaterialCardView videoCard = ViewFinder.findChild(id, rootView);
            if (videoCard == null) {
                break missingId;
            }
            id = R.id.video_container;
            FrameLayout videoContainer = ViewFinder.findChild(id, rootView);
            if (videoContainer == null) {
                break missingId;
            }
            id = R.id.thumbnail;
            ImageView thumbnail = ViewFinder.findChild(id, rootView);
            if (thumbnail == null) {
                break missingId;
            }
            id = R.id.play_icon;
            ImageView playIcon = ViewFinder.findChild(id, rootView);
            if (playIcon == null) {
                break missingId;
            }
            id = R.id.header_icon;
            ImageView headerIcon = ViewFinder.findChild(id, rootView);
            if (headerIcon == null) {
                break missingId;
            }
            id = R.id.action_icon;
            ImageView actionIcon = ViewFinder.findChild(id, rootView);
            if (actionIcon == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewFinder.findChild(id, rootView);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.options_layout;
            LinearLayout optionsLayout = ViewFinder.findChild(id, rootView);
            if (optionsLayout == null) {
                break missingId;
            }
            id = R.id.comment_input;
            CommentInput commentInput = ViewFinder.findChild(id, rootView);
            if (commentInput == null) {
                break missingId;
            }
            id = R.id.comment_section;
            View commentSectionView = ViewFinder.findChild(id, rootView);
            if (commentSectionView == null) {
                break missingId;
            }
            // The section's own bind runs before loading_layout is checked. If one of the
            // section's children is missing, its exception, naming that child, is thrown from here
            // before loading_layout is reached.
            LayoutCommentSectionBinding commentSection = LayoutCommentSectionBinding.bind(commentSectionView);
            id = R.id.loading_layout;
            FrameLayout loadingLayout = ViewFinder.findChild(id, rootView);
            if (loadingLayout == null) {
                break missingId;
            }
            // The root cast comes last, so a root that is not a FrameLayout fails with
            // ClassCastException only after all children are found.
            return new PostDetailFragmentV2Binding((FrameLayout) rootView, rootLayout, videoLayout,
                    videoCard, videoContainer, thumbnail, playIcon, headerIcon, actionIcon,
                    recyclerView, optionsLayout, commentInput, commentSection, loadingLayout);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** The video container, under the name the activity's picture-in-picture uses. */
    public FrameLayout getPlayerContainer() {
        return videoContainer;
    }
}
