package databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garreno.app.R;

import ui.BindingHolder;
import util.ViewFinder;

public final class LayoutLoadingOverlayBinding implements BindingHolder {
    public final ConstraintLayout root;

    public final ConstraintLayout overlayLayout;

    public final ProgressBar progressBar;

    public final TextView titleText;

    public final TextView messageText;

    public final TextView hintText;

    public LayoutLoadingOverlayBinding(ConstraintLayout root, ProgressBar progressBar,
            TextView titleText, TextView messageText, TextView hintText) {
        this.root = root;
        this.overlayLayout = root;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.messageText = messageText;
        this.hintText = hintText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static LayoutLoadingOverlayBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        missingId: {
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewFinder.findChild(id, rootView);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.title_text;
            TextView titleText = ViewFinder.findChild(id, rootView);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.message_text;
            TextView messageText = ViewFinder.findChild(id, rootView);
            if (messageText == null) {
                break missingId;
            }
            id = R.id.hint_text;
            TextView hintText = ViewFinder.findChild(id, rootView);
            if (hintText == null) {
                break missingId;
            }
            return new LayoutLoadingOverlayBinding((ConstraintLayout) rootView, progressBar,
                    titleText, messageText, hintText);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
