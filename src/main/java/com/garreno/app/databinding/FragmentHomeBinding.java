package com.garreno.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.garreno.app.R;

import ui.BindingHolder;
import util.ViewFinder;

/** fragment_home: the loading and error states and the list of category rows. */
public final class FragmentHomeBinding implements BindingHolder {
    public final LinearLayout root;

    public final LayoutLoadingBinding loadingState;

    public final LayoutErrorRetryBinding errorState;

    public final ContentState contentState;

    /** The rows' list, held the way the states are: through its root. */
    public static final class ContentState {
        public final RecyclerView root;

        public ContentState(RecyclerView root) {
            this.root = root;
        }
    }

    public FragmentHomeBinding(LinearLayout root, LayoutLoadingBinding loadingState,
            LayoutErrorRetryBinding errorState, ContentState contentState) {
        this.root = root;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.contentState = contentState;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentHomeBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        missingId: {
            id = R.id.loading_state;
            View loadingView = ViewFinder.findChild(id, rootView);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.error_state;
            View errorView = ViewFinder.findChild(id, rootView);
            if (errorView == null) {
                break missingId;
            }
            id = R.id.content_state;
            RecyclerView list = ViewFinder.findChild(id, rootView);
            if (list == null) {
                break missingId;
            }
            return new FragmentHomeBinding((LinearLayout) rootView, LayoutLoadingBinding.bind(loadingView),
                    LayoutErrorRetryBinding.bind(errorView), new ContentState(list));
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
