/*
 * Binds fragment_read_notebook: an app bar wrapped through AppBarToolbarBinding.bindWithToolbar
 * and a TextView for an annotation, under a LinearLayout root. inflate builds the view tree and
 * passes it to bind. bind looks up both children in order and throws a NullPointerException naming
 * the first id that is absent.
 */
package com.garreno.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.AppBarToolbarBinding;
import com.garreno.app.R;

import ui.BindingHolder;
import util.ViewFinder;

public final class FragmentReadNotebookBinding implements BindingHolder {
    public final LinearLayout root;

    public final AppBarToolbarBinding appBar;

    public final TextView annotationView;

    public FragmentReadNotebookBinding(LinearLayout root, AppBarToolbarBinding appBar,
            TextView annotationView) {
        this.root = root;
        this.appBar = appBar;
        this.annotationView = annotationView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates detached so parent only lends layout parameters, then attaches manually when asked;
     * attachToParent true with a null parent fails in addView.
     */
    public static FragmentReadNotebookBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_read_notebook, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentReadNotebookBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        // A break leaves id at the missing view's id, so if app_bar is absent the message names
        // app_bar and annotation_view is never searched. The cast of the root throws
        // ClassCastException if the layout root is not a LinearLayout.
        missingId: {
            id = R.id.app_bar;
            View appBarView = ViewFinder.findChild(id, rootView);
            if (appBarView == null) {
                break missingId;
            }
            AppBarToolbarBinding appBar = AppBarToolbarBinding.bindWithToolbar(appBarView);
            id = R.id.annotation_view;
            TextView annotationView = ViewFinder.findChild(id, rootView);
            if (annotationView == null) {
                break missingId;
            }
            return new FragmentReadNotebookBinding((LinearLayout) rootView, appBar, annotationView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
