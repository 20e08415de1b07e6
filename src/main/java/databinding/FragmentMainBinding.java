/*
 * Binds the main fragment layout, a LinearLayout holding a separator and a bottom navigation bar,
 * to typed fields. inflate creates the view tree and hands its root to bind. bind looks up each
 * required child by id and fails at once, naming the missing id's resource. Callers then reach the
 * views through the final fields and getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garreno.app.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import ui.BindingHolder;
import util.ViewFinder;

public final class FragmentMainBinding implements BindingHolder {
    public final LinearLayout root;

    public final View separator;

    public final BottomNavigationView bottomNavigationView;

    public FragmentMainBinding(LinearLayout root, View separator,
            BottomNavigationView bottomNavigationView) {
        this.root = root;
        this.separator = separator;
        this.bottomNavigationView = bottomNavigationView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than the parent,
        // and bind needs that root; attaching is done afterwards with addView. If attachToParent
        // is true, parent must not be null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMainBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        missingId: {
            id = R.id.separator;
            View separator = ViewFinder.findChild(id, rootView);
            if (separator == null) {
                break missingId;
            }
            id = R.id.bottom_navigation_view;
            BottomNavigationView bottomNavigationView = ViewFinder.findChild(id, rootView);
            if (bottomNavigationView == null) {
                break missingId;
            }
            return new FragmentMainBinding((LinearLayout) rootView, separator,
                    bottomNavigationView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
