/*
 * Binds the views of two layouts that share one set of field names, each built through its own
 * constructor. The first constructor sets variant 1 and stores a ConstraintLayout as the root. The
 * second sets variant 0 and takes an AppBarLayout as header, which getRoot then returns in place
 * of root. The two layouts put different view types under the same name, so many fields are
 * declared as View or ViewGroup, and callers must check variant before casting them to a narrower
 * type. The two constructors also list their parameters in different orders.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;

import ui.BindingHolder;

public final class MainContentBinding implements BindingHolder {
    // Which layout this binding was created from; 0 has an app bar as its root
    public final int variant;

    public final ConstraintLayout root;

    /**
     * Holds an AppCompatButton in variant 1 and the AppBarLayout root in variant 0, which is why
     * it is typed as View.
     */
    public final View header;

    public final TextView title;

    /**
     * An ImageView in variant 1 and an AppBarLayout in variant 0.
     */
    public final View banner;

    public final TextView subtitle;

    public final TextView caption;

    /**
     * A FrameLayout in variant 1 and an AppCompatImageView in variant 0.
     */
    public final View overlay;

    public final ConstraintLayout panel;

    public final ImageView logo;

    public final TextView footnote;

    /**
     * An ImageView in variant 1 and an AppCompatTextView in variant 0.
     */
    public final View hero;

    public final TextView badge;

    public final LinearLayout list;

    /**
     * cardA through cardJ hold unrelated view types across the two layouts. For example, cardD is
     * a RecyclerView in variant 1 and an AppCompatTextView in variant 0.
     */
    public final View cardA;

    public final View cardB;

    public final View cardC;

    public final View cardD;

    public final View cardE;

    public final View cardF;

    public final View cardG;

    public final View cardH;

    public final View cardI;

    public final View cardJ;

    /**
     * A LinearLayout in variant 1 and a MaterialToolbar in variant 0. ViewGroup is the narrowest
     * type that covers both.
     */
    public final ViewGroup container;

    public final AppCompatTextView heading;

    public final AppCompatImageView image;

    /**
     * The caller must pass the views of the layout whose root is this ConstraintLayout.
     */
    public MainContentBinding(ConstraintLayout root, AppCompatButton header,
            TextView title, ImageView banner, TextView subtitle,
            TextView caption, FrameLayout overlay, ConstraintLayout panel,
            ImageView logo, TextView footnote, ImageView hero,
            TextView badge, LinearLayout list, ImageView cardA,
            ImageView cardB, FrameLayout cardC, RecyclerView cardD,
            LinearLayout cardE, TextView cardF, ImageView cardG,
            TextView cardH, ImageView cardI, TextView cardJ,
            LinearLayout container, AppCompatTextView heading,
            AppCompatImageView image) {
        // Fixed here rather than passed in, so the constructor chosen decides how getRoot behaves.
        this.variant = 1;
        this.root = root;
        this.header = header;
        this.title = title;
        this.banner = banner;
        this.subtitle = subtitle;
        this.caption = caption;
        this.overlay = overlay;
        this.panel = panel;
        this.logo = logo;
        this.footnote = footnote;
        this.hero = hero;
        this.badge = badge;
        this.list = list;
        this.cardA = cardA;
        this.cardB = cardB;
        this.cardC = cardC;
        this.cardD = cardD;
        this.cardE = cardE;
        this.cardF = cardF;
        this.cardG = cardG;
        this.cardH = cardH;
        this.cardI = cardI;
        this.cardJ = cardJ;
        this.container = container;
        this.heading = heading;
        this.image = image;
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 0:
                // The cast holds because only the variant 0 constructor stores an AppBarLayout in
                // header. In variant 1, header is a button and this branch is not taken.
                return (AppBarLayout) header;
            default:
                return root;
        }
    }

    /**
     * Here root is an inner ConstraintLayout, not the view getRoot returns. The parameter order
     * differs from the other constructor, so match each argument by name rather than by position.
     */
    public MainContentBinding(AppBarLayout header, AppBarLayout banner, AppCompatImageView image,
            AppCompatTextView heading, AppCompatTextView hero, ConstraintLayout root,
            TextView title, TextView subtitle, TextView caption, TextView footnote,
            AppCompatTextView badge, ConstraintLayout panel, ConstraintLayout cardF,
            LinearLayout list, ConstraintLayout cardG, AppCompatImageView overlay,
            ProgressBar cardI, AppCompatTextView cardA, AppCompatTextView cardB,
            ShapeableImageView cardJ, MaterialToolbar container, ConstraintLayout cardH,
            AppCompatTextView cardC, AppCompatTextView cardD, AppCompatTextView cardE,
            AppCompatImageView logo) {
        this.variant = 0;
        this.header = header;
        this.banner = banner;
        this.image = image;
        this.heading = heading;
        this.hero = hero;
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
        this.footnote = footnote;
        this.badge = badge;
        this.panel = panel;
        this.cardF = cardF;
        this.list = list;
        this.cardG = cardG;
        this.overlay = overlay;
        this.cardI = cardI;
        this.cardA = cardA;
        this.cardB = cardB;
        this.cardJ = cardJ;
        this.container = container;
        this.cardH = cardH;
        this.cardC = cardC;
        this.cardD = cardD;
        this.cardE = cardE;
        this.logo = logo;
    }
}
