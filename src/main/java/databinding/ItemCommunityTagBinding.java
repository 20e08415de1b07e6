/*
 * Binds a layout whose root is itself a TextView. There are no children to look up, so bind only
 * checks for null and casts.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garreno.app.R;

import ui.BindingHolder;

public final class ItemCommunityTagBinding implements BindingHolder {
    public final TextView root;

    public ItemCommunityTagBinding(TextView root) {
        this.root = root;
    }

    @Override
    public TextView getRoot() {
        return root;
    }

    public static ItemCommunityTagBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_community_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCommunityTagBinding bind(View rootView) {
        // The null check is explicit because no lookup would fail first here. A non-null view that
        // is not a TextView throws ClassCastException instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ItemCommunityTagBinding((TextView) rootView);
    }
}
