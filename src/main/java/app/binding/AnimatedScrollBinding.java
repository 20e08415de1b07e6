/*
 * Holds direct references to the views of one horizontally scrolling layout: six row containers, a
 * Lottie animation, three progress bars, five icons, a second horizontal scroll view and a text
 * label. The constructor only stores what it is given and does no lookup or null check, so whoever
 * builds it must pass views that already exist in the inflated hierarchy. getRoot gives the outer
 * HorizontalScrollView to code that works through the BindingHolder interface.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.airbnb.lottie.LottieAnimationView;

import ui.BindingHolder;

public final class AnimatedScrollBinding implements BindingHolder {
    /**
     * This is the view getRoot returns. scrollAlt is a different HorizontalScrollView and is never
     * returned.
     */
    public final HorizontalScrollView root;

    public final LinearLayoutCompat firstRow;

    public final LinearLayoutCompat secondRow;

    public final LinearLayoutCompat thirdRow;

    public final LinearLayoutCompat fourthRow;

    public final LinearLayoutCompat fifthRow;

    public final LinearLayoutCompat sixthRow;

    public final LottieAnimationView animation;

    public final ProgressBar progressA;

    public final ProgressBar progressB;

    public final AppCompatImageView iconA;

    public final AppCompatImageView iconB;

    public final AppCompatImageView iconC;

    public final AppCompatImageView iconD;

    public final AppCompatImageView iconE;

    public final ProgressBar progressC;

    public final HorizontalScrollView scrollAlt;

    public final AppCompatTextView label;

    /**
     * Arguments are matched by position, and many share a type: six LinearLayoutCompat rows, five
     * icons and three progress bars. Swapping two of them still compiles but attaches the wrong
     * view to a field, so keep the call in this order.
     */
    public AnimatedScrollBinding(HorizontalScrollView root, LinearLayoutCompat firstRow,
            LinearLayoutCompat secondRow, LinearLayoutCompat thirdRow,
            LinearLayoutCompat fourthRow, LinearLayoutCompat fifthRow,
            LinearLayoutCompat sixthRow, LottieAnimationView animation,
            ProgressBar progressA, ProgressBar progressB,
            AppCompatImageView iconA, AppCompatImageView iconB,
            AppCompatImageView iconC, AppCompatImageView iconD,
            AppCompatImageView iconE, ProgressBar progressC,
            HorizontalScrollView scrollAlt, AppCompatTextView label) {
        this.root = root;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.fifthRow = fifthRow;
        this.sixthRow = sixthRow;
        this.animation = animation;
        this.progressA = progressA;
        this.progressB = progressB;
        this.iconA = iconA;
        this.iconB = iconB;
        this.iconC = iconC;
        this.iconD = iconD;
        this.iconE = iconE;
        this.progressC = progressC;
        this.scrollAlt = scrollAlt;
        this.label = label;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
