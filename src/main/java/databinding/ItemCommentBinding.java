package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreno.app.R;

import ui.BindingHolder;
import util.ViewFinder;

public final class ItemCommentBinding implements BindingHolder {
    public final LinearLayout root;

    public final ImageView likeIcon;

    public final TextView likeCount;

    public ItemCommentBinding(LinearLayout root, ImageView likeIcon, TextView likeCount) {
        this.root = root;
        this.likeIcon = likeIcon;
        this.likeCount = likeCount;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ItemCommentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCommentBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        missingId: {
            id = R.id.like_icon;
            ImageView likeIcon = ViewFinder.findChild(id, rootView);
            if (likeIcon == null) {
                break missingId;
            }
            id = R.id.like_count;
            TextView likeCount = ViewFinder.findChild(id, rootView);
            if (likeCount == null) {
                break missingId;
            }
            return new ItemCommentBinding((LinearLayout) rootView, likeIcon, likeCount);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
