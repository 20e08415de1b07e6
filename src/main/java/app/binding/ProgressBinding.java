/*
 * Inflates a layout with a ConstraintLayout root and a ProgressBar inside it, then builds a
 * binding that holds only the root. inflate checks that the progress bar exists, throws a
 * NullPointerException naming its resource if it does not, and otherwise records variant 1.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import ui.BindingHolder;
import util.ViewFinder;

public final class ProgressBinding implements BindingHolder {
    // Which layout this binding was created from
    public final int variant;

    public final ConstraintLayout root;

    public ProgressBinding(ConstraintLayout root, int variant) {
        this.variant = variant;
        this.root = root;
    }

    @Override
    public final View getRoot() {
        // Both branches return root.
        switch (variant) {
            case 0:
                return root;
            default:
                return root;
        }
    }

    public static ProgressBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        boolean attachToRoot = false;
        // Not attached to parent, so the caller adds the view later. parent only supplies layout
        // parameters.
        View rootView = inflater.inflate(2131558717, parent, attachToRoot);
        // The ProgressBar is looked up only to check that it is present. It is not kept, so
        // callers reach it through the root.
        if ((ProgressBar) ViewFinder.findChild(2131362573, rootView) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(2131362573)));
        }
        return new ProgressBinding((ConstraintLayout) rootView, 1);
    }
}
