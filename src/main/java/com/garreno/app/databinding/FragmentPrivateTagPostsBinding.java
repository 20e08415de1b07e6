/*
 * Holds typed references to the views of the fragment_private_tag_posts layout: an app bar,
 * loading, empty and error sub-bindings, a swipe-refresh container and a recycler list, all under
 * a LinearLayout root. inflate builds the view tree and hands it to bind. bind looks up each
 * required child by id in a fixed order and wraps included layouts in their own bindings. The
 * first missing child stops the lookup with a NullPointerException naming that id, so a returned
 * binding never has a null field.
 */
package com.garreno.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garreno.app.R;

import ui.BindingHolder;
import util.ViewFinder;

public final class FragmentPrivateTagPostsBinding implements BindingHolder {
    public final LinearLayout root;

    public final TagPostsAppBarBinding appBar;

    public final LayoutLoadingViewBinding loadingView;

    public final LayoutEmptyViewBinding emptyView;

    public final LayoutErrorViewBinding errorView;

    public final SwipeRefreshLayout swipeRefresh;

    public final RecyclerView recyclerView;

    public FragmentPrivateTagPostsBinding(LinearLayout root, TagPostsAppBarBinding appBar,
            LayoutLoadingViewBinding loadingView, LayoutEmptyViewBinding emptyView,
            LayoutErrorViewBinding errorView, SwipeRefreshLayout swipeRefresh,
            RecyclerView recyclerView) {
        this.root = root;
        this.appBar = appBar;
        this.loadingView = loadingView;
        this.emptyView = emptyView;
        this.errorView = errorView;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The layout is inflated unattached, so parent only supplies layout parameters, and the root
     * is added to parent only when attachToParent is true; parent must then be non-null or addView
     * throws. The result always comes from bind, so a layout missing a required child fails here
     * as well.
     */
    public static FragmentPrivateTagPostsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_private_tag_posts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * On success every lookup has passed and the root is cast to LinearLayout, which throws
     * ClassCastException if the layout's root is another type.
     */
    public static FragmentPrivateTagPostsBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        // Each step sets id before its lookup, so a break leaves id holding exactly the missing
        // view. For example, if app_bar and loading_view are found but empty_view is not, id is
        // R.id.empty_view and the message names that resource. Sub-bindings such as
        // TagPostsAppBarBinding.bind run as soon as their view is found and can throw on their own
        // before later ids are checked.
        missingId: {
            id = R.id.app_bar;
            View appBarView = ViewFinder.findChild(id, rootView);
            if (appBarView == null) {
                break missingId;
            }
            TagPostsAppBarBinding appBar = TagPostsAppBarBinding.bind(appBarView);
            id = R.id.loading_view;
            View loadingViewView = ViewFinder.findChild(id, rootView);
            if (loadingViewView == null) {
                break missingId;
            }
            LayoutLoadingViewBinding loadingView = LayoutLoadingViewBinding.bind(loadingViewView);
            id = R.id.empty_view;
            View emptyViewView = ViewFinder.findChild(id, rootView);
            if (emptyViewView == null) {
                break missingId;
            }
            LayoutEmptyViewBinding emptyView = LayoutEmptyViewBinding.bind(emptyViewView);
            id = R.id.error_view;
            View errorViewView = ViewFinder.findChild(id, rootView);
            if (errorViewView == null) {
                break missingId;
            }
            LayoutErrorViewBinding errorView = LayoutErrorViewBinding.bind(errorViewView);
            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewFinder.findChild(id, rootView);
            if (swipeRefresh == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewFinder.findChild(id, rootView);
            if (recyclerView == null) {
                break missingId;
            }
            return new FragmentPrivateTagPostsBinding((LinearLayout) rootView, appBar, loadingView,
                    emptyView, errorView, swipeRefresh, recyclerView);
        }
        // Reached only through a break out of missingId; getResourceName turns the numeric id into
        // its resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
