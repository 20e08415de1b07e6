// Stand-in for the view-binding library's child lookup under the name the adapters use:
// it hands on to ViewFinder.
package views;

import android.view.View;

public final class ViewLookup {
    private ViewLookup() {}

    public static View findChildView(int id, View rootView) {
        return ViewFinder.findChildView(id, rootView);
    }

    public static View find(int id, View rootView) {
        return ViewFinder.findChildView(id, rootView);
    }

    /** The same lookup, under the name the HTML lesson screen uses. */
    public static View findChildViewById(int id, View rootView) {
        return ViewFinder.findChildView(id, rootView);
    }
}
