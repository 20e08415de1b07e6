/*
 * Inflates fragment_quiz, or binds a given view, into the quiz screen's parts, and wraps the
 * included toolbar in its own binding. bind is the only way to build one. It checks five ids in
 * order and throws a NullPointerException for the first one absent. nextButton and actionButton
 * always name the same button.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager2.widget.ViewPager2;

import com.garreno.app.R;
import com.google.android.material.button.MaterialButton;

import databinding.IncludedToolbarBinding;
import ui.BindingHolder;
import util.ViewFinder;

/** Binding of the quiz screen (fragment_quiz): toolbar, page content with its pager, next button. */
public final class QuizBinding implements BindingHolder {
    public final LinearLayout root;

    public final IncludedToolbarBinding appBar;

    public final FrameLayout contentLayout;

    public final ViewPager2 pager;

    public final ProgressBar progressBar;

    public final MaterialButton nextButton;

    // The same view as nextButton, under the name the answer rows' click reads
    public final MaterialButton actionButton;

    /**
     * Private, so every instance comes from bind after each required view was found.
     */
    private QuizBinding(LinearLayout root, IncludedToolbarBinding appBar, FrameLayout contentLayout,
            ViewPager2 pager, ProgressBar progressBar, MaterialButton nextButton) {
        this.root = root;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.pager = pager;
        this.progressBar = progressBar;
        this.nextButton = nextButton;
        this.actionButton = nextButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static QuizBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_quiz, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static QuizBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.app_bar;
            // Found as a plain View because the include's root is handed to
            // IncludedToolbarBinding.bind rather than used directly.
            View appBar = ViewFinder.findChild(id, rootView);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.content_layout;
            FrameLayout contentLayout = ViewFinder.findChild(id, rootView);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.pager;
            ViewPager2 pager = ViewFinder.findChild(id, rootView);
            if (pager == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewFinder.findChild(id, rootView);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.next_button;
            MaterialButton nextButton = ViewFinder.findChild(id, rootView);
            if (nextButton == null) {
                break missingId;
            }
            // The toolbar is wrapped only after all five lookups succeed, so a missing content
            // view is reported before the toolbar binding is built. The root must be a
            // LinearLayout for the cast to succeed.
            return new QuizBinding((LinearLayout) rootView, IncludedToolbarBinding.bind(appBar),
                    contentLayout, pager, progressBar, nextButton);
        }
        // id holds the last id tried, which is the one whose lookup returned null.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
