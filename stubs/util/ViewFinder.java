// Stand-in for the view-binding library's child lookup under the name the app's bindings use:
// it hands on to androidx.viewbinding.ViewBindings.
package util;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class ViewFinder {
    private ViewFinder() {}

    public static <T extends View> T findChild(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
