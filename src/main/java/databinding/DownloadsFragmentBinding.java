/*
 * View binding for the main downloads screen with four stacked views: loading, empty, error with
 * retry, and the list. bind resolves each by id, wraps the three state layouts in their own
 * bindings and throws naming the first id it cannot find. showListScreen and showEmptyScreen each
 * set all four views, so after either call exactly one of them is visible. The getters hand out
 * the same state bindings as the fields, under other names. No method here shows the loading or
 * error state; callers set those containers themselves.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.AppBarToolbarBinding;
import com.garreno.app.R;
import com.garreno.app.databinding.LayoutEmptyBinding;
import com.garreno.app.databinding.LayoutErrorRetryBinding;
import com.garreno.app.databinding.LayoutLoadingBinding;

import ui.BindingHolder;
import util.ViewFinder;

public final class DownloadsFragmentBinding implements BindingHolder {
    public final LinearLayout root;

    public final AppBarToolbarBinding appBarBinding;

    public final LayoutLoadingBinding loadingState;

    public final LayoutEmptyBinding emptyState;

    public final LayoutErrorRetryBinding errorState;

    public final RecyclerView recyclerView;

    public DownloadsFragmentBinding(LinearLayout root, AppBarToolbarBinding appBarBinding,
            LayoutLoadingBinding loadingState, LayoutEmptyBinding emptyState,
            LayoutErrorRetryBinding errorState, RecyclerView recyclerView) {
        this.root = root;
        this.appBarBinding = appBarBinding;
        this.loadingState = loadingState;
        this.emptyState = emptyState;
        this.errorState = errorState;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DownloadsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so the parent supplies layout params; it is added by hand only when
        // asked, so a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.downloads_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DownloadsFragmentBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        // Each step sets id before its lookup, so a null result breaks out with id naming that
        // view; reaching the return means all five were found.
        missingId: {
            id = R.id.app_bar;
            View appBarBindingView = ViewFinder.findChild(id, rootView);
            if (appBarBindingView == null) {
                break missingId;
            }
            // The app bar view is wrapped in its own binding before the state views are looked up.
            AppBarToolbarBinding appBarBinding = AppBarToolbarBinding.bindWithToolbar(appBarBindingView);
            id = R.id.loading_state;
            View loadingStateView = ViewFinder.findChild(id, rootView);
            if (loadingStateView == null) {
                break missingId;
            }
            // Each state view is wrapped in its own binding, whose container the show methods
            // toggle.
            LayoutLoadingBinding loadingState = LayoutLoadingBinding.bind(loadingStateView);
            id = R.id.empty_state;
            View emptyStateView = ViewFinder.findChild(id, rootView);
            if (emptyStateView == null) {
                break missingId;
            }
            LayoutEmptyBinding emptyState = LayoutEmptyBinding.bind(emptyStateView);
            id = R.id.error_state;
            View errorStateView = ViewFinder.findChild(id, rootView);
            if (errorStateView == null) {
                break missingId;
            }
            LayoutErrorRetryBinding errorState = LayoutErrorRetryBinding.bind(errorStateView);
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewFinder.findChild(id, rootView);
            if (recyclerView == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so a root of another type throws
            // ClassCastException.
            return new DownloadsFragmentBinding((LinearLayout) rootView, appBarBinding,
                    loadingState, emptyState, errorState, recyclerView);
        }
        // getResourceName turns the int id into its full package:type/entry name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * This form never attaches, so the parent is only read for layout params and may be null.
     */
    public static DownloadsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    /**
     * Shows the list and hides the loading, empty and error states. With animate the list fades
     * in.
     */
    public void showListScreen(boolean animate) {
        // The other three are hidden first, so whichever state was showing, only the list is left.
        loadingState.container.setVisibility(View.GONE);
        emptyState.container.setVisibility(View.GONE);
        errorState.container.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (animate) {
            // Alpha drops to zero before the animation so the fade always starts from transparent;
            // an already visible list would otherwise animate from one to one and not fade.
            recyclerView.setAlpha(0f);
            recyclerView.animate().alpha(1f).start();
        }
    }

    /**
     * The no-argument form always fades the list in.
     */
    public void showListScreen() {
        showListScreen(true);
    }

    /**
     * Shows the empty state in place of the list, the loading and the error states.
     */
    public void showEmptyScreen() {
        // GONE rather than INVISIBLE, so the hidden views take no space and the empty state fills
        // it.
        loadingState.container.setVisibility(View.GONE);
        errorState.container.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        emptyState.container.setVisibility(View.VISIBLE);
    }

    /** The state views under the names the screens' result observers read. */
    public LayoutLoadingBinding getLoadingView() {
        // Each getter returns the very binding held in its field, so toggling either reaches the
        // same container.
        return loadingState;
    }

    public LayoutEmptyBinding getEmptyView() {
        return emptyState;
    }

    public LayoutErrorRetryBinding getErrorView() {
        return errorState;
    }
}
