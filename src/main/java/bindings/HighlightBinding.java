/*
 * Holds the five star views of a rating row with their root and layout variant, all fixed at
 * construction; getRoot returns that same root to meet BindingHolder.
 */
package bindings;

import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;

import ui.BindingHolder;

/** Binding of the five-star row (layout highlight) that LessonRatingBar inflates. */
public final class HighlightBinding implements BindingHolder {
    // Which layout this binding was created from
    public final int variant;

    public final LinearLayoutCompat root;

    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;

    /**
     * Callers must pass the stars in the order star1 to star5 and the variant last, although the
     * variant field is declared first.
     */
    public HighlightBinding(LinearLayoutCompat root, ImageView star1, ImageView star2, ImageView star3,
            ImageView star4, ImageView star5, int variant) {
        this.variant = variant;
        this.root = root;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }
}
