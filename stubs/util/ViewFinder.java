// Stand-in for the view-binding library's child lookup under the name the app's bindings use:
// it hands on to views.ViewFinder.
package util;

import android.view.View;

public final class ViewFinder {
    private ViewFinder() {}

    public static <T extends View> T findChild(int id, View rootView) {
        return views.ViewFinder.findChildViewById(id, rootView);
    }
}
