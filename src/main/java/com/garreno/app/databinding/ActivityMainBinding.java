/*
 * Gives typed access to the main activity layout's views. inflate builds the view tree and passes
 * its root to bind, which looks up the single required child, the coordinator layout. bind then
 * returns a binding over the root, or throws naming the missing id. bind casts the root to
 * FrameLayout, so the layout's top view must be one.
 */
package com.garreno.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.garreno.app.R;

import ui.BindingHolder;
import util.ViewFinder;

public final class ActivityMainBinding implements BindingHolder {
    public final FrameLayout root;

    public final CoordinatorLayout coordinatorLayout;

    public ActivityMainBinding(FrameLayout root, CoordinatorLayout coordinatorLayout) {
        this.root = root;
        this.coordinatorLayout = coordinatorLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attaching, the root gets no layout params from a container and
        // is left detached.
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // inflate never attaches the root itself, so bind always gets the inflated view and not
        // the parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        missingId: {
            id = R.id.coordinator_layout;
            CoordinatorLayout coordinatorLayout = ViewFinder.findChild(id, rootView);
            if (coordinatorLayout == null) {
                break missingId;
            }
            return new ActivityMainBinding((FrameLayout) rootView, coordinatorLayout);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
