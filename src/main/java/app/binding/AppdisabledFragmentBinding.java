/*
 * Inflates the appdisabled_fragment layout and holds its FrameLayout root and its one text view.
 * If text_view is absent it throws a NullPointerException that names the id's resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garreno.app.R;

import ui.BindingHolder;
import util.ViewFinder;

public final class AppdisabledFragmentBinding implements BindingHolder {
    public final FrameLayout root;

    public final TextView textView;

    public AppdisabledFragmentBinding(FrameLayout root, TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static AppdisabledFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here, and attaching is a separate addView step.
        // When attachToParent is true, parent must not be null.
        View rootView = inflater.inflate(R.layout.appdisabled_fragment, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        int id = R.id.text_view;
        TextView textView = ViewFinder.findChild(id, rootView);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
        return new AppdisabledFragmentBinding((FrameLayout) rootView, textView);
    }
}
