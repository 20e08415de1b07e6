/*
 * Binds the lesson item's finish button, label and icon from an already inflated view; the private
 * constructor leaves bind as the only way to get an instance.
 */
package viewbindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.garreno.app.R;

/** Binding of the lesson item's "mark as seen" button: the button, its label and its icon. */
public final class LessonHeaderBinding {
    public final View btFinish;

    public final TextView tvFinish;

    public final ImageView ivFinish;

    private LessonHeaderBinding(View btFinish, TextView tvFinish, ImageView ivFinish) {
        this.btFinish = btFinish;
        this.tvFinish = tvFinish;
        this.ivFinish = ivFinish;
    }

    public static LessonHeaderBinding bind(View root) {
        // id always holds the ID being looked up, so the exception names the first view missing in
        // the order bt_finish, tv_finish, iv_finish; for example, a found button and a missing
        // label report tv_finish.
        int id = R.id.bt_finish;
        View btFinish = ViewBindings.findChildViewById(root, id);
        if (btFinish != null) {
            id = R.id.tv_finish;
            TextView tvFinish = ViewBindings.findChildViewById(root, id);
            if (tvFinish != null) {
                id = R.id.iv_finish;
                ImageView ivFinish = ViewBindings.findChildViewById(root, id);
                if (ivFinish != null) {
                    return new LessonHeaderBinding(btFinish, tvFinish, ivFinish);
                }
            }
        }
        // Reached when any lookup returns null, so no binding with a null view is ever built.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
