/*
 * Binds the subscriptions list screen: a LinearLayout root with an app bar, a loading placeholder,
 * an empty-state layout and a RecyclerView. Three of the four children are included layouts, so
 * bind finds each container view and wraps it in its own binding, while the list stays a plain
 * view. inflate builds the tree and passes its root to bind. The resulting object only holds
 * references and does no further lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.AppBarToolbarBinding;
import com.garreno.app.R;
import com.garreno.app.databinding.LayoutEmptySubscriptionsBinding;
import com.garreno.app.databinding.LayoutLoadingBinding;

import ui.BindingHolder;
import util.ViewFinder;

public final class FragmentMySubscriptionsBinding implements BindingHolder {
    public final LinearLayout root;

    public final AppBarToolbarBinding coordinator;

    public final LayoutLoadingBinding shimmerContainer;

    public final LayoutEmptySubscriptionsBinding layoutEmpty;

    public final RecyclerView recyclerView;

    public FragmentMySubscriptionsBinding(LinearLayout root, AppBarToolbarBinding coordinator,
            LayoutLoadingBinding shimmerContainer, LayoutEmptySubscriptionsBinding layoutEmpty,
            RecyclerView recyclerView) {
        this.root = root;
        this.coordinator = coordinator;
        this.shimmerContainer = shimmerContainer;
        this.layoutEmpty = layoutEmpty;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentMySubscriptionsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so the returned view is this layout's root, not the parent; addView
        // afterwards carries out attachToParent.
        View root = inflater.inflate(R.layout.fragment_my_subscriptions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMySubscriptionsBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        missingId: {
            // Each step sets id before its lookup, so a break leaves id naming the view that was
            // missing. For example, if layout_empty is absent, the message ends with the full
            // resource name in package:type/entry form, ending in id/layout_empty.
            id = R.id.coordinator;
            View coordinatorView = ViewFinder.findChild(id, rootView);
            if (coordinatorView == null) {
                break missingId;
            }
            // The included app bar is bound as soon as its container is found. If bindWithToolbar
            // throws, that exception passes through unchanged instead of going through the
            // missing-id message below.
            AppBarToolbarBinding coordinator = AppBarToolbarBinding.bindWithToolbar(coordinatorView);
            id = R.id.shimmer_container;
            View shimmerContainerView = ViewFinder.findChild(id, rootView);
            if (shimmerContainerView == null) {
                break missingId;
            }
            LayoutLoadingBinding shimmerContainer = LayoutLoadingBinding.bind(shimmerContainerView);
            id = R.id.layout_empty;
            View layoutEmptyView = ViewFinder.findChild(id, rootView);
            if (layoutEmptyView == null) {
                break missingId;
            }
            LayoutEmptySubscriptionsBinding layoutEmpty = LayoutEmptySubscriptionsBinding.bind(layoutEmptyView);
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewFinder.findChild(id, rootView);
            if (recyclerView == null) {
                break missingId;
            }
            return new FragmentMySubscriptionsBinding((LinearLayout) rootView, coordinator,
                    shimmerContainer, layoutEmpty, recyclerView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
