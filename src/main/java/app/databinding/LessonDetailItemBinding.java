/*
 * Holds the views of one lesson detail item under a ConstraintLayout root, together with the index
 * of the layout variant it came from. The constructor stores the views it is given and builds the
 * header binding itself from root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.AnimatedScrollBinding;

import ui.BindingHolder;
import viewbindings.LessonHeaderBinding;

public final class LessonDetailItemBinding implements BindingHolder {
    // Which layout this binding was created from
    public final int variant;

    public final ConstraintLayout root;

    public final ComposeView aiView;

    public final AnimatedScrollBinding animatedScrollViewContainer;

    public final LessonHeaderBinding header;

    public final TextView duration;

    public final TextView lessonName;

    public final LinearLayoutCompat nextLessonLayout;

    public final ComposeView lessonDescription;

    public final View dividerView;

    public final AppCompatTextView gamificationScore;

    public final AppCompatTextView totalNumberOfRatings;

    public final ImageView lessonTypeIcon;

    public LessonDetailItemBinding(ConstraintLayout root, ComposeView aiView,
            AnimatedScrollBinding animatedScroll, TextView duration, TextView lessonName,
            LinearLayoutCompat nextLessonLayout, ComposeView lessonDescription, View dividerView,
            AppCompatTextView gamificationScore, AppCompatTextView totalNumberOfRatings,
            ImageView lessonTypeIcon, int variant) {
        // variant comes last among the constructor's arguments though it is the first field;
        // callers pass the views in parameter order, not field order.
        this.variant = variant;
        this.root = root;
        this.aiView = aiView;
        this.animatedScrollViewContainer = animatedScroll;
        // header is not an argument: creating this binding also binds the header from root, so the
        // header's views are looked up in root each time this constructor runs.
        this.header = LessonHeaderBinding.bind(root);
        this.duration = duration;
        this.lessonName = lessonName;
        this.nextLessonLayout = nextLessonLayout;
        this.lessonDescription = lessonDescription;
        this.dividerView = dividerView;
        this.gamificationScore = gamificationScore;
        this.totalNumberOfRatings = totalNumberOfRatings;
        this.lessonTypeIcon = lessonTypeIcon;
    }

    @Override
    public ConstraintLayout getRoot() {
        // The ConstraintLayout root is the view callers attach to a parent or hand to a list
        // holder.
        return root;
    }
}
