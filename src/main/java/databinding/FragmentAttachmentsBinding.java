/*
 * Holds ready references to the attachments screen's root, its nested toolbar binding and its
 * list, so callers need no repeated lookups. It has no inflate or bind method, so the caller
 * supplies every view to the constructor.
 */
package databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import ui.BindingHolder;

public final class FragmentAttachmentsBinding implements BindingHolder {
    public final CoordinatorLayout root;

    public final IncludedToolbarBinding toolbarBinding;

    public final RecyclerView recyclerViewAttachments;

    public FragmentAttachmentsBinding(CoordinatorLayout root, IncludedToolbarBinding toolbarBinding,
            RecyclerView recyclerViewAttachments) {
        this.root = root;
        this.toolbarBinding = toolbarBinding;
        this.recyclerViewAttachments = recyclerViewAttachments;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
