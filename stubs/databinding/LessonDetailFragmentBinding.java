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

import ui.BindingHolder;
import util.ViewFinder;

public final class LessonDetailFragmentBinding implements BindingHolder {
    public final FrameLayout root;

    public final ConstraintLayout mainConstraint;

    public final FrameLayout mediaContainer;

    public final ImageView imageBack;

    public final LayoutNextLessonBinding nextLesson;

    public final RecyclerView recyclerView;

    public final LinearLayout llCommentInput;

    public final CommentInput commentInput;

    public final ImageView imagePreview;

    public final LayoutCommentOverlayBinding commentOverlay;

    public final LayoutLoadingOverlayBinding loadingOverlay;

    // The same view as mediaContainer, under the name other classes read
    public final FrameLayout playerContainer;

    // The same view as mainConstraint, under the name other classes read
    public final ConstraintLayout contentView;

    // The same view as recyclerView, under the name other classes read
    public final RecyclerView recycler;

    // The same view as recyclerView, under the name other classes read
    public final RecyclerView commentsContainer;

    // The same view as imagePreview, under the name other classes read
    public final ImageView previewImage;

    // The same view as commentInput, under the name other classes read
    public final CommentInput bottomCommentInput;

    // The same view as commentInput, under the name other classes read
    public final CommentInput attachmentInput;

    // llCommentInput as a binding, under the name other classes read
    public final LayoutCommentBarBinding commentBar;

    // The same binding as commentOverlay, under the name other classes read
    public final LayoutCommentOverlayBinding commentSection;

    // The same binding as commentOverlay, under the name other classes read
    public final LayoutCommentOverlayBinding commentLayout;

    // The same view as imagePreview, under the name other classes read
    public final ImageView previewZoomImage;

    public LessonDetailFragmentBinding(FrameLayout root, ConstraintLayout mainConstraint,
            FrameLayout mediaContainer, ImageView imageBack, LayoutNextLessonBinding nextLesson,
            RecyclerView recyclerView, LinearLayout llCommentInput, CommentInput commentInput,
            ImageView imagePreview, LayoutCommentOverlayBinding commentOverlay,
            LayoutLoadingOverlayBinding loadingOverlay) {
        this.root = root;
        this.mainConstraint = mainConstraint;
        this.mediaContainer = mediaContainer;
        this.imageBack = imageBack;
        this.nextLesson = nextLesson;
        this.recyclerView = recyclerView;
        this.llCommentInput = llCommentInput;
        this.commentInput = commentInput;
        this.imagePreview = imagePreview;
        this.commentOverlay = commentOverlay;
        this.loadingOverlay = loadingOverlay;
        this.playerContainer = mediaContainer;
        this.contentView = mainConstraint;
        this.recycler = recyclerView;
        this.commentsContainer = recyclerView;
        this.previewImage = imagePreview;
        this.bottomCommentInput = commentInput;
        this.attachmentInput = commentInput;
        this.commentBar = new LayoutCommentBarBinding(llCommentInput);
        this.commentSection = commentOverlay;
        this.commentLayout = commentOverlay;
        this.previewZoomImage = imagePreview;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static LessonDetailFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.lesson_detail_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LessonDetailFragmentBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        missingId: {
            id = R.id.main_constraint;
            ConstraintLayout mainConstraint = ViewFinder.findChild(id, rootView);
            if (mainConstraint == null) {
                break missingId;
            }
            id = R.id.media_container;
            FrameLayout mediaContainer = ViewFinder.findChild(id, rootView);
            if (mediaContainer == null) {
                break missingId;
            }
            id = R.id.image_back;
            ImageView imageBack = ViewFinder.findChild(id, rootView);
            if (imageBack == null) {
                break missingId;
            }
            id = R.id.next_lesson;
            View nextLessonView = ViewFinder.findChild(id, rootView);
            if (nextLessonView == null) {
                break missingId;
            }
            LayoutNextLessonBinding nextLesson = LayoutNextLessonBinding.bind(nextLessonView);
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewFinder.findChild(id, rootView);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.ll_comment_input;
            LinearLayout llCommentInput = ViewFinder.findChild(id, rootView);
            if (llCommentInput == null) {
                break missingId;
            }
            id = R.id.comment_input;
            CommentInput commentInput = ViewFinder.findChild(id, rootView);
            if (commentInput == null) {
                break missingId;
            }
            id = R.id.image_preview;
            ImageView imagePreview = ViewFinder.findChild(id, rootView);
            if (imagePreview == null) {
                break missingId;
            }
            id = R.id.comment_overlay;
            View commentOverlayView = ViewFinder.findChild(id, rootView);
            if (commentOverlayView == null) {
                break missingId;
            }
            LayoutCommentOverlayBinding commentOverlay = LayoutCommentOverlayBinding.bind(commentOverlayView);
            id = R.id.loading_overlay;
            View loadingOverlayView = ViewFinder.findChild(id, rootView);
            if (loadingOverlayView == null) {
                break missingId;
            }
            LayoutLoadingOverlayBinding loadingOverlay = LayoutLoadingOverlayBinding.bind(loadingOverlayView);
            return new LessonDetailFragmentBinding((FrameLayout) rootView, mainConstraint,
                    mediaContainer, imageBack, nextLesson, recyclerView, llCommentInput,
                    commentInput, imagePreview, commentOverlay, loadingOverlay);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
