/*
 * Gives typed access to a list screen's views: an app bar, an included empty-content layout, a
 * loading spinner, a list and an included bottom actions bar. inflate builds the tree from the
 * layout resource it names and passes it to bind. bind resolves the children in order, wrapping
 * the app bar and both includes in their own bindings, and throws on the first id it cannot find.
 */
package com.garreno.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.AppBarToolbarBinding;
import com.garreno.app.R;

import ui.BindingHolder;
import util.ViewFinder;

public final class DownloadsFragmentBinding implements BindingHolder {
    public final LinearLayout root;

    public final AppBarToolbarBinding appBar;

    public final LayoutEmptyContentBinding emptyStateView;

    public final ProgressBar loadingIndicator;

    public final RecyclerView recyclerView;

    public final LayoutBottomActionsBinding bottomActions;

    public DownloadsFragmentBinding(LinearLayout root, AppBarToolbarBinding appBar,
            LayoutEmptyContentBinding emptyStateView, ProgressBar loadingIndicator,
            RecyclerView recyclerView, LayoutBottomActionsBinding bottomActions) {
        this.root = root;
        this.appBar = appBar;
        this.emptyStateView = emptyStateView;
        this.loadingIndicator = loadingIndicator;
        this.recyclerView = recyclerView;
        this.bottomActions = bottomActions;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DownloadsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // bind requires app_bar, empty_state_view, loading_indicator, recycler_view and
        // bottom_actions in the layout inflated here.
        View root = inflater.inflate(R.layout.certificates_fragment, parent, false);
        // A true attachToParent requires a non-null parent. The view is added only after inflating
        // with attachToRoot false, so bind gets the inflated root.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DownloadsFragmentBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        // Setting id ahead of each lookup means a break leaves it at the first missing view. If
        // only bottom_actions is absent, the other four are found and the exception names
        // bottom_actions.
        missingId: {
            id = R.id.app_bar;
            View appBarView = ViewFinder.findChild(id, rootView);
            if (appBarView == null) {
                break missingId;
            }
            AppBarToolbarBinding appBar = AppBarToolbarBinding.bindWithToolbar(appBarView);
            id = R.id.empty_state_view;
            View emptyStateViewView = ViewFinder.findChild(id, rootView);
            if (emptyStateViewView == null) {
                break missingId;
            }
            LayoutEmptyContentBinding emptyStateView = LayoutEmptyContentBinding.bind(emptyStateViewView);
            id = R.id.loading_indicator;
            ProgressBar loadingIndicator = ViewFinder.findChild(id, rootView);
            if (loadingIndicator == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewFinder.findChild(id, rootView);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.bottom_actions;
            View bottomActionsView = ViewFinder.findChild(id, rootView);
            if (bottomActionsView == null) {
                break missingId;
            }
            LayoutBottomActionsBinding bottomActions = LayoutBottomActionsBinding.bind(bottomActionsView);
            // All five children were found by this point, so a root that is not a LinearLayout
            // fails at the cast instead.
            return new DownloadsFragmentBinding((LinearLayout) rootView, appBar, emptyStateView,
                    loadingIndicator, recyclerView, bottomActions);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
