/*
 * Inflates fragment_quiz_result and binds it. bind can also wrap a view that was inflated
 * elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreno.app.R;

import ui.BindingHolder;
import util.ViewFinder;

/**
 * The quiz result page: its title and the lesson's greetings.
 */
public final class FragmentQuizResultBinding implements BindingHolder {
    public final LinearLayout root;

    public final TextView title;

    public final TextView greetings;

    public FragmentQuizResultBinding(LinearLayout root, TextView title, TextView greetings) {
        this.root = root;
        this.title = title;
        this.greetings = greetings;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public static FragmentQuizResultBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_quiz_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentQuizResultBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        // A failed lookup breaks out of this labeled block past the return. It lands on the throw
        // with id still holding the view that was missing. With title present and greetings
        // absent, the message names greetings.
        missingId: {
            id = R.id.title;
            TextView title = ViewFinder.findChild(id, rootView);
            if (title == null) {
                break missingId;
            }
            id = R.id.greetings;
            TextView greetings = ViewFinder.findChild(id, rootView);
            if (greetings == null) {
                break missingId;
            }
            // Reached only when both views are found. The root must be a LinearLayout for the cast
            // to succeed.
            return new FragmentQuizResultBinding((LinearLayout) rootView, title, greetings);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
