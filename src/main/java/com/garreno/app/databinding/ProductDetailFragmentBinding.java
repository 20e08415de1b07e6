/*
 * Binds the product_detail_fragment layout, whose CoordinatorLayout root holds a background image,
 * a RecyclerView, a loader FrameLayout and four included sections turned into nested bindings.
 * bind looks each id up in a fixed order and hands every included view to its own binder; two of
 * these, ProductDetailHeaderBinding and LayoutRetryBinding, check ids of their own and can throw
 * for them. The constructor also copies three of the nested bindings into alias fields, so each
 * alias pair always refers to one object.
 */
package com.garreno.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garreno.app.R;

import ui.BindingHolder;
import util.ViewFinder;

public final class ProductDetailFragmentBinding implements BindingHolder {
    public final CoordinatorLayout root;

    public final ImageView backgroundImg;

    public final ProductDetailHeaderBinding header;

    public final RecyclerView recyclerView;

    public final LayoutLoadingViewBinding loadingView;

    public final LayoutEmptyDescriptionBinding emptyState;

    public final LayoutRetryBinding errorView;

    public final FrameLayout loaderContainer;

    // The same binding as header, under the name other classes read
    public final ProductDetailHeaderBinding appBar;

    // The same binding as errorView, under the name other classes read
    public final LayoutRetryBinding errorLayout;

    // The same binding as loadingView, under the name other classes read
    public final LayoutLoadingViewBinding loadingLayout;

    /**
     * Takes each nested binding once and assigns header, errorView and loadingView to two fields
     * each, so any change to one field of a pair has to be made to its alias as well.
     */
    public ProductDetailFragmentBinding(CoordinatorLayout root, ImageView backgroundImg,
            ProductDetailHeaderBinding header, RecyclerView recyclerView,
            LayoutLoadingViewBinding loadingView, LayoutEmptyDescriptionBinding emptyState,
            LayoutRetryBinding errorView, FrameLayout loaderContainer) {
        this.root = root;
        this.backgroundImg = backgroundImg;
        this.header = header;
        this.recyclerView = recyclerView;
        this.loadingView = loadingView;
        this.emptyState = emptyState;
        this.errorView = errorView;
        this.loaderContainer = loaderContainer;
        // Example: binding.appBar == binding.header is true for every instance, since both fields
        // receive the same reference.
        this.appBar = header;
        this.errorLayout = errorView;
        this.loadingLayout = loadingView;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    public static ProductDetailFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.product_detail_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProductDetailFragmentBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        missingId: {
            id = R.id.background_img;
            ImageView backgroundImg = ViewFinder.findChild(id, rootView);
            if (backgroundImg == null) {
                break missingId;
            }
            id = R.id.header;
            View headerView = ViewFinder.findChild(id, rootView);
            if (headerView == null) {
                break missingId;
            }
            // ProductDetailHeaderBinding.bind casts headerView to AppBarLayout and checks
            // twenty-three ids of its own; if one is missing, the exception names that inner id
            // rather than R.id.header, and no later lookup here runs.
            ProductDetailHeaderBinding header = ProductDetailHeaderBinding.bind(headerView);
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewFinder.findChild(id, rootView);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.loading_view;
            View loadingViewView = ViewFinder.findChild(id, rootView);
            if (loadingViewView == null) {
                break missingId;
            }
            // The loading section is bound as soon as it is found, so an exception from its binder
            // stops bind before empty_state is checked.
            LayoutLoadingViewBinding loadingView = LayoutLoadingViewBinding.bind(loadingViewView);
            id = R.id.empty_state;
            View emptyStateView = ViewFinder.findChild(id, rootView);
            if (emptyStateView == null) {
                break missingId;
            }
            LayoutEmptyDescriptionBinding emptyState = LayoutEmptyDescriptionBinding.bind(emptyStateView);
            id = R.id.error_view;
            View errorViewView = ViewFinder.findChild(id, rootView);
            if (errorViewView == null) {
                break missingId;
            }
            // LayoutRetryBinding.bind needs errorViewView to be a LinearLayout holding
            // retry_button; a missing button surfaces as that class's exception naming
            // retry_button.
            LayoutRetryBinding errorView = LayoutRetryBinding.bind(errorViewView);
            id = R.id.loader_container;
            FrameLayout loaderContainer = ViewFinder.findChild(id, rootView);
            if (loaderContainer == null) {
                break missingId;
            }
            // rootView must be a CoordinatorLayout; the three aliases are filled inside the
            // constructor, not here.
            return new ProductDetailFragmentBinding((CoordinatorLayout) rootView, backgroundImg,
                    header, recyclerView, loadingView, emptyState, errorView, loaderContainer);
        }
        // Reached only through a break, with id still holding the last id assigned before the
        // failed lookup.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
