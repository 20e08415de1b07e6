// Stand-in for the view-binding library's child lookup under the name the adapters use:
// it hands on to androidx.viewbinding.ViewBindings.
package views;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class ViewLookup {
    private ViewLookup() {}

    public static View findChildView(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static View find(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    /** The same lookup, under the name the HTML lesson screen uses. */
    public static View findChildViewById(int id, View rootView) {
        return findChildView(id, rootView);
    }
}
